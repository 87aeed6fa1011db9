// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.io.Serializable;

public class WorldBorder implements Serializable {
    private double centerX,centerZ,size=5.9999968E7;
    public void setCenter(double x,double z){ centerX=x; centerZ=z; }
    /**
     * No range check: Bukkit rejects sizes under 1 or over the maximum.
     */
    public void setSize(double size){ this.size=size; }
}
