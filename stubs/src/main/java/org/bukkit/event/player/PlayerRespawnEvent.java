// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class PlayerRespawnEvent extends PlayerEvent {
    private Location location;
    public PlayerRespawnEvent(Player player,Location location){ super(player); this.location=location; }
    public Location getRespawnLocation(){ return location; }
    public void setRespawnLocation(Location location){ this.location=location; }
}
