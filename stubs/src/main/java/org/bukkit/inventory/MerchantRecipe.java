// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.inventory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A trade: ingredients for a result, up to maxUses times. */
public class MerchantRecipe implements Serializable {
    private final ItemStack result; private final int uses, maxUses; private final List<ItemStack> ingredients=new ArrayList<>();
    /**
     * experienceReward, villagerExperience and priceMultiplier are dropped here; Bukkit keeps
     * them.
     */
    public MerchantRecipe(ItemStack result,int uses,int maxUses,boolean experienceReward,int villagerExperience,float priceMultiplier){ this.result=result; this.uses=uses; this.maxUses=maxUses; }
    public ItemStack getResult(){ return result; }
    public int getUses(){ return uses; }
    public int getMaxUses(){ return maxUses; }
    public void addIngredient(ItemStack item){ ingredients.add(item); }
    public List<ItemStack> getIngredients(){ return new ArrayList<>(ingredients); }
}
