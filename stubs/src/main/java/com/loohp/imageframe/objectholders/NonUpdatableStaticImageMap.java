// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import java.util.List;
import java.util.UUID;

import org.bukkit.map.MapView;

/** An image map whose picture does not change. */
public class NonUpdatableStaticImageMap extends ImageMap {
    NonUpdatableStaticImageMap(String name,UUID creator,List<MapView> views){ super(name,creator,views); }
}
