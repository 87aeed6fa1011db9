// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;

public class CreatureSpawnEvent extends Event {
    public enum SpawnReason { NATURAL, DEFAULT, CUSTOM }
    private final LivingEntity entity; private final SpawnReason reason;
    public CreatureSpawnEvent(LivingEntity entity,SpawnReason reason){ this.entity=entity; this.reason=reason; }
    public LivingEntity getEntity(){ return entity; }
    public Location getLocation(){ return entity.getLocation(); }
    public SpawnReason getSpawnReason(){ return reason; }
}
