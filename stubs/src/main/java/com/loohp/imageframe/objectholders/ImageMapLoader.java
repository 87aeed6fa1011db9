// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.map.MapView;

/** Makes a static map with one MapView per tile image, in their order. */
public class ImageMapLoader {
    private static final AtomicInteger NEXT_MAP_ID=new AtomicInteger();
    public Future<ImageMap> create(NonUpdatableImageMapCreateInfo info){
        return CompletableFuture.supplyAsync(()->{ List<MapView> views=new ArrayList<>(); for(var image:info.images) views.add(new MapView(NEXT_MAP_ID.getAndIncrement(),image)); return new NonUpdatableStaticImageMap(info.name,info.creator,views); });
    }
}
