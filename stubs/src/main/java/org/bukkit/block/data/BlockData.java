// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block.data;

import java.io.Serializable;

import org.bukkit.Material;

public class BlockData implements Serializable {
    private final Material material;
    public BlockData(Material material){ this.material=material; }
    public Material getMaterial(){ return material; }
}
