// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

public class ItemFrame extends Entity {
    private BlockFace facing=BlockFace.SOUTH; private ItemStack item; private boolean fixed, visible=true;
    /**
     * The force argument is ignored and this never fails; Bukkit may refuse a face unless forced.
     */
    public boolean setFacingDirection(BlockFace face,boolean force){ facing=face; return true; }
    public BlockFace getFacing(){ return facing; }
    public void setItem(ItemStack item,boolean playSound){ this.item=item; }
    public ItemStack getItem(){ return item; }
    public void setFixed(boolean fixed){ this.fixed=fixed; }
    public boolean isFixed(){ return fixed; }
    public void setVisible(boolean visible){ this.visible=visible; }
    public boolean isVisible(){ return visible; }
}
