// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.data.Directional;
import org.bukkit.block.data.type.Stairs;

/** A place in a world; its type, facing and sign text live in the world. */
public class Block {
    private final World world; private final int x,y,z;
    public Block(World world,int x,int y,int z){ this.world=world; this.x=x; this.y=y; this.z=z; }
    public World getWorld(){ return world; }
    public int getX(){ return x; } public int getY(){ return y; } public int getZ(){ return z; }
    public Material getType(){ return world.getType(x,y,z); }
    /**
     * applyPhysics is ignored, so no neighbour updates run, unlike Bukkit when it is true.
     */
    public void setType(Material type,boolean applyPhysics){ world.setType(x,y,z,type); }
    /** Stairs and wall signs carry a facing (north until one is set). */
    public BlockData getBlockData(){
        Material type=getType(); BlockFace face=world.facings.getOrDefault(World.key(x,y,z),BlockFace.NORTH);
        return type.name().endsWith("_STAIRS")?new Stairs(type,face):type.name().endsWith("_WALL_SIGN")?new Directional(type,face):new BlockData(type);
    }
    public void setBlockData(BlockData data,boolean applyPhysics){ setType(data.getMaterial(),applyPhysics); if(data instanceof Directional d) world.facings.put(World.key(x,y,z),d.getFacing()); }
    /** A snapshot: of a sign, its text too. */
    public BlockState getState(){ Sign text=world.signs.get(World.key(x,y,z)); return getType().name().endsWith("_SIGN")?new Sign(this,getBlockData(),text):new BlockState(this,getBlockData()); }
    public boolean isLiquid(){ return getType().shape=='l'; }
    /** Nothing stops a player walking through it: air, liquids, signs, levers. */
    public boolean isPassable(){ char shape=getType().shape; return shape=='p'||shape=='l'||shape=='i'; }
}
