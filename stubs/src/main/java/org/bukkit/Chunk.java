// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import org.bukkit.entity.Entity;

/** A 16 x 16 column of a world; loading it the first time runs the world's generator on it, and its saved entities come in on the next tick. */
public class Chunk {
    private final World world; private final int x,z;
    Chunk(World world,int x,int z){ this.world=world; this.x=x; this.z=z; }
    public boolean load(){ world.generate(x,z); world.queueEntities(x,z); return true; }
    /** Loads the chunk and, at once, its saved entities; returns the entities in it. */
    public Entity[] getEntities(){ load(); world.loadEntities(World.key(x,0,z)); return world.entities.stream().filter(e->e.getLocation().getBlockX()>>4==x&&e.getLocation().getBlockZ()>>4==z).toArray(Entity[]::new); }
}
