// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.block;

import org.bukkit.World;
import org.bukkit.block.data.BlockData;
import org.bukkit.block.sign.Side;
import org.bukkit.block.sign.SignSide;

/** A sign snapshot: both sides' text and the wax; update() writes them into the world. */
public class Sign extends BlockState {
    private final SignSide front=new SignSide(), back=new SignSide(); private boolean waxed;
    Sign(Block block,BlockData data,Sign text){ super(block,data); if(text!=null){ front.copy(text.front); back.copy(text.back); waxed=text.waxed; } }
    public SignSide getSide(Side side){ return side==Side.FRONT?front:back; }
    public void setWaxed(boolean waxed){ this.waxed=waxed; }
    @Override public boolean update(boolean force,boolean applyPhysics){
        if(!super.update(force,applyPhysics)) return false; block.getWorld().signs.put(World.key(block.getX(),block.getY(),block.getZ()),new Sign(null,getBlockData(),this)); return true;
    }
}
