// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.event.Event;

/** The blocks left in blockList() are destroyed. */
public class EntityExplodeEvent extends Event {
    private final Location location; private final List<Block> blocks;
    public EntityExplodeEvent(Location location,List<Block> blocks){ this.location=location; this.blocks=blocks; }
    public Location getLocation(){ return location; }
    public List<Block> blockList(){ return blocks; }
}
