// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.MerchantRecipe;

/**
 * Stores profession, type and trades with no getters, unlike Bukkit's Villager, which can read
 * them back.
 */
public class Villager extends LivingEntity {
    public enum Profession { NONE, CLERIC, FISHERMAN, LEATHERWORKER, LIBRARIAN }
    public enum Type { DESERT, PLAINS, SWAMP }
    private Profession profession=Profession.NONE; private Type type=Type.PLAINS; private List<MerchantRecipe> recipes=new ArrayList<>();
    public void setProfession(Profession profession){ this.profession=profession; }
    public void setVillagerType(Type type){ this.type=type; }
    public void setRecipes(List<MerchantRecipe> recipes){ this.recipes=new ArrayList<>(recipes); }
}
