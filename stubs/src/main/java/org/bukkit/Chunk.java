// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

/** A 16 x 16 column of a world; loading it the first time runs the world's generator on it. */
public class Chunk {
    private final World world; private final int x,z;
    Chunk(World world,int x,int z){ this.world=world; this.x=x; this.z=z; }
    public boolean load(){ world.generate(x,z); return true; }
}
