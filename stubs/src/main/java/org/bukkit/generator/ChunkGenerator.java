// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.generator;

import java.util.Random;

/** Makes a world's chunks: the server runs generateNoise when a chunk is first loaded. Vanilla terrain is not rebuilt. */
public abstract class ChunkGenerator {
    /** The chunk being generated. */
    public static class ChunkData {}
    public void generateNoise(WorldInfo info,Random random,int chunkX,int chunkZ,ChunkData data){}
}
