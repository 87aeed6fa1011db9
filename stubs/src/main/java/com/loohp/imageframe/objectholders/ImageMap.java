// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import java.util.List;
import java.util.UUID;

import org.bukkit.map.MapView;

/** A named picture split into map tiles, one MapView each, row by row. */
public class ImageMap {
    int index=-1; private final String name; private final UUID creator; private final List<MapView> views;
    ImageMap(String name,UUID creator,List<MapView> views){ this.name=name; this.creator=creator; this.views=List.copyOf(views); }
    public String getName(){ return name; }
    public UUID getCreator(){ return creator; }
    public List<MapView> getMapViews(){ return views; }
}
