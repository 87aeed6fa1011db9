// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

/** A click on raw slot n of a view: the top inventory's slots first. */
public class InventoryClickEvent extends Event {
    private final InventoryView view; private final int rawSlot; private final Entity who;
    public InventoryClickEvent(InventoryView view,int rawSlot,Entity who){ this.view=view; this.rawSlot=rawSlot; this.who=who; }
    public InventoryView getView(){ return view; }
    public int getRawSlot(){ return rawSlot; }
    public Entity getWhoClicked(){ return who; }
}
