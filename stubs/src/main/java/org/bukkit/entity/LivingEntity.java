// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

public class LivingEntity extends Entity {
    private boolean ai=true, removeWhenFarAway=true;
    public void setAI(boolean ai){ this.ai=ai; }
    public void setRemoveWhenFarAway(boolean remove){ removeWhenFarAway=remove; }
}
