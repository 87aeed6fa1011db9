// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory.meta;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemMeta implements Serializable, Cloneable {
    private String displayName; private List<String> lore=new ArrayList<>();
    public void setDisplayName(String name){ displayName=name; }
    public String getDisplayName(){ return displayName; }
    public void setLore(List<String> lore){ this.lore=new ArrayList<>(lore); }
    public ItemMeta copy(){ try { return (ItemMeta)clone(); } catch(CloneNotSupportedException e){ throw new AssertionError(e); } }
}
