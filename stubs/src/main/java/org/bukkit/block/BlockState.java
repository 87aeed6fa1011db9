// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block;

import java.io.Serializable;

import org.bukkit.block.data.BlockData;

/** A snapshot of a block; update() writes its data back. */
public class BlockState implements Serializable {
    protected final transient Block block; private final BlockData data;
    BlockState(Block block,BlockData data){ this.block=block; this.data=data; }
    public BlockData getBlockData(){ return data; }
    public boolean update(boolean force,boolean applyPhysics){ if(!force&&block.getType()!=data.getMaterial()) return false; block.setBlockData(data,applyPhysics); return true; }
}
