// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

/** An open screen: the top inventory that a player sees. */
public class InventoryView {
    private final Inventory top;
    public InventoryView(Inventory top){ this.top=top; }
    public Inventory getTopInventory(){ return top; }
}
