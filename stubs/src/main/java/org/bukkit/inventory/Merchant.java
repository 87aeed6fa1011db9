// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

/** A trading screen that no villager stands behind. */
public class Merchant {
    private final String title; private List<MerchantRecipe> recipes=new ArrayList<>();
    public Merchant(String title){ this.title=title; }
    public String getTitle(){ return title; }
    public void setRecipes(List<MerchantRecipe> recipes){ this.recipes=new ArrayList<>(recipes); }
    public List<MerchantRecipe> getRecipes(){ return new ArrayList<>(recipes); }
}
