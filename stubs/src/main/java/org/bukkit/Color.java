// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.io.Serializable;

public final class Color implements Serializable {
    private final int argb;
    private Color(int argb){ this.argb=argb; }
    /**
     * Out-of-range parts are masked to 8 bits here; Bukkit throws IllegalArgumentException
     * instead.
     */
    public static Color fromARGB(int alpha,int red,int green,int blue){ return new Color((alpha&255)<<24|(red&255)<<16|(green&255)<<8|blue&255); }
}
