// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

public class Inventory {
    private final InventoryHolder holder; private final ItemStack[] items; private final String title;
    public Inventory(InventoryHolder holder,int size,String title){ this.holder=holder; items=new ItemStack[size]; this.title=title; }
    public InventoryHolder getHolder(){ return holder; }
    public String getTitle(){ return title; }
    public void setItem(int slot,ItemStack item){ items[slot]=item; }
    public ItemStack getItem(int slot){ return items[slot]; }
}
