// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import com.loohp.imageframe.storage.ImageFrameStorage;

/** The loaded maps; an added map is stored and found again by its creator and name. */
public class ImageMapManager {
    private final ImageFrameStorage storage; private final List<ImageMap> maps=new CopyOnWriteArrayList<>();
    public ImageMapManager(ImageFrameStorage storage){ this.storage=storage; }
    public ImageFrameStorage getStorage(){ return storage; }
    public Collection<ImageMap> getMaps(){ return List.copyOf(maps); }
    public ImageMap getFromCreator(UUID creator,String name){ return maps.stream().filter(m->m.getCreator().equals(creator)&&m.getName().equals(name)).findFirst().orElse(null); }
    public void addMap(ImageMap map){ if(maps.contains(map)) return; map.index=maps.size(); maps.add(map); storage.store(map.index); }
}
