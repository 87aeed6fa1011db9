// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.storage;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The indexes of the stored maps. */
public class ImageFrameStorage {
    private final Set<Integer> indexes=ConcurrentHashMap.newKeySet();
    public Set<Integer> getAllImageIndexes(){ return Set.copyOf(indexes); }
    public void store(int index){ indexes.add(index); }
}
