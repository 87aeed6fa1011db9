// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory.meta;

import org.bukkit.potion.PotionType;

public class PotionMeta extends ItemMeta {
    private PotionType base;
    public void setBasePotionType(PotionType type){ base=type; }
    public PotionType getBasePotionType(){ return base; }
}
