// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

import java.io.Serializable;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;

/** An entity: its id, place, name and persistent data; world.spawn makes and adds it. */
public class Entity implements Serializable {
    private final UUID id=UUID.randomUUID(); private Location location; private final PersistentDataContainer data=new PersistentDataContainer();
    private String customName; private boolean customNameVisible, invulnerable, persistent, silent;
    public UUID getUniqueId(){ return id; }
    /**
     * Returns the held Location itself, so changing it here moves the entity; Bukkit gives a new
     * copy on each call.
     */
    public Location getLocation(){ return location; }
    public World getWorld(){ return location.getWorld(); }
    public boolean teleport(Location location){ this.location=location; return true; }
    public PersistentDataContainer getPersistentDataContainer(){ return data; }
    /** Takes it out of its world. */
    public void remove(){ getWorld().entities.remove(this); }
    public void setCustomName(String name){ customName=name; }
    public void setCustomNameVisible(boolean visible){ customNameVisible=visible; }
    public void setInvulnerable(boolean invulnerable){ this.invulnerable=invulnerable; }
    public void setPersistent(boolean persistent){ this.persistent=persistent; }
    public void setSilent(boolean silent){ this.silent=silent; }
}
