// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

public enum EquipmentSlot { HAND, OFF_HAND }
