// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

/** An open screen: the top inventory that a player sees. */
public class InventoryView {
    private final Inventory top; private final Player player;
    public InventoryView(Inventory top,Player player){ this.top=top; this.player=player; }
    public Inventory getTopInventory(){ return top; }
    public Player getPlayer(){ return player; }
}
