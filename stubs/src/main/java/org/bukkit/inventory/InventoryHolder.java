// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
