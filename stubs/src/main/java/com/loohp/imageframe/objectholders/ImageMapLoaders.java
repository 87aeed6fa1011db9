// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import org.bukkit.command.CommandSender;

public class ImageMapLoaders {
    /** The loader that makes this kind of map from this kind of create info and file type. */
    public static ImageMapLoader getLoader(Class<?> mapType,Class<?> infoType,String mimeType,CommandSender sender){
        if(mapType!=NonUpdatableStaticImageMap.class||infoType!=NonUpdatableImageMapCreateInfo.class||!mimeType.startsWith("image/")) throw new IllegalArgumentException("No loader for "+mapType.getSimpleName()+" from "+mimeType);
        return new ImageMapLoader();
    }
}
