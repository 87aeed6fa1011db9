// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.EquipmentSlot;

/**
 * Holds a click's action, block and hand; unlike Bukkit's event, it cannot be cancelled.
 */
public class PlayerInteractEvent extends PlayerEvent {
    private final Action action; private final Block block; private final EquipmentSlot hand;
    public PlayerInteractEvent(Player player,Action action,Block block,EquipmentSlot hand){ super(player); this.action=action; this.block=block; this.hand=hand; }
    public Action getAction(){ return action; }
    public Block getClickedBlock(){ return block; }
    public EquipmentSlot getHand(){ return hand; }
}
