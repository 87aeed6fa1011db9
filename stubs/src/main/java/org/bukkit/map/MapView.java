// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.map;

import java.awt.image.BufferedImage;
import java.io.Serializable;

/** A map by its id; the picture it shows is kept while the server runs. */
public class MapView implements Serializable {
    private final int id; private final transient BufferedImage image;
    public MapView(int id,BufferedImage image){ this.id=id; this.image=image; }
}
