// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import org.bukkit.entity.Entity;

/** A 16 x 16 column of a world; loading it the first time runs the world's generator on it, and its saved entities come in on the next tick. */
public class Chunk {
    private final World world; private final int x,z; private final long key;
    Chunk(World world,int x,int z){ this.world=world; this.x=x; this.z=z; key=World.key(x,0,z); }
    public boolean load(){ world.generate(x,z); world.queueEntities(key); return true; }
    /** Loads the chunk and, at once, its saved entities; returns the entities in it. */
    public Entity[] getEntities(){ load(); world.loadEntities(key); return world.entities.stream().filter(e->World.chunkOf(e)==key).toArray(Entity[]::new); }
}
