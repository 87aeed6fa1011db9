// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

import java.io.Serializable;

import org.bukkit.Material;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.inventory.meta.PotionMeta;

/** Items of a type and amount; getItemMeta gives a copy of the meta, of the kind that fits the type. */
public class ItemStack implements Serializable {
    private final Material type; private final int amount; private ItemMeta meta;
    public ItemStack(Material type){ this(type,1); }
    public ItemStack(Material type,int amount){ this.type=type; this.amount=amount;
        meta=switch(type){ case WRITTEN_BOOK -> new BookMeta(); case POTION -> new PotionMeta(); case FILLED_MAP -> new MapMeta(); default -> new ItemMeta(); }; }
    public Material getType(){ return type; }
    public int getAmount(){ return amount; }
    /**
     * Never null here; Bukkit gives null for air.
     */
    public ItemMeta getItemMeta(){ return meta.copy(); }
    public boolean setItemMeta(ItemMeta meta){ this.meta=meta.copy(); return true; }
}
