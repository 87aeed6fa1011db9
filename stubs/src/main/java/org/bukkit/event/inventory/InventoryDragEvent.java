// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends Event {
    private final InventoryView view;
    public InventoryDragEvent(InventoryView view){ this.view=view; }
    public InventoryView getView(){ return view; }
}
