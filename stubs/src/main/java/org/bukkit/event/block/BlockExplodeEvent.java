// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.block;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.event.Event;

/** The blocks left in blockList() are destroyed. */
public class BlockExplodeEvent extends Event {
    private final Block block; private final List<Block> blocks;
    public BlockExplodeEvent(Block block,List<Block> blocks){ this.block=block; this.blocks=blocks; }
    public Block getBlock(){ return block; }
    public List<Block> blockList(){ return blocks; }
}
