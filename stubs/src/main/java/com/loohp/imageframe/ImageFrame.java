// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe;

import org.bukkit.plugin.java.JavaPlugin;

import com.loohp.imageframe.objectholders.ImageMapManager;
import com.loohp.imageframe.storage.ImageFrameStorage;

/** The plug-in named ImageFrame; its manager holds the image maps while the server runs. */
public class ImageFrame extends JavaPlugin {
    public static ImageMapManager imageMapManager;
    @Override public void onEnable(){ imageMapManager=new ImageMapManager(new ImageFrameStorage()); }
}
