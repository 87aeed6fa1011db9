// Stand-in for the ImageFrame plug-in: only what DuneLobby's LobbyArtwork reaches, written from those calls.
package com.loohp.imageframe.objectholders;

import java.awt.image.BufferedImage;
import java.util.UUID;

/** What a new map is made from: its tiles, row by row, width by height. */
public class NonUpdatableImageMapCreateInfo {
    final String name; final BufferedImage[] images; final UUID creator;
    public NonUpdatableImageMapCreateInfo(ImageMapManager manager,String name,BufferedImage[] images,int width,int height,DitheringType dithering,UUID creator){
        if(images.length!=width*height) throw new IllegalArgumentException(images.length+" images for "+width+"x"+height);
        this.name=name; this.images=images; this.creator=creator;
    }
}
