// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block.data;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;

/** Block data with a facing. */
public class Directional extends BlockData {
    private BlockFace facing;
    public Directional(Material material,BlockFace facing){ super(material); this.facing=facing; }
    public BlockFace getFacing(){ return facing; }
    public void setFacing(BlockFace facing){ this.facing=facing; }
}
