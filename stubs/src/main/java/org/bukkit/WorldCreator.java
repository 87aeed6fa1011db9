// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import org.bukkit.generator.ChunkGenerator;

/**
 * Collects a world's name, environment and generator; the structures flag is kept but has no
 * getter here, unlike Bukkit's WorldCreator.
 */
public class WorldCreator {
    private final String name; private World.Environment environment=World.Environment.NORMAL; private ChunkGenerator generator; private boolean structures=true;
    public WorldCreator(String name){ this.name=name; }
    public WorldCreator environment(World.Environment environment){ this.environment=environment; return this; }
    public WorldCreator generator(ChunkGenerator generator){ this.generator=generator; return this; }
    public WorldCreator generateStructures(boolean structures){ this.structures=structures; return this; }
    public String name(){ return name; } public World.Environment environment(){ return environment; } public ChunkGenerator generator(){ return generator; }
}
