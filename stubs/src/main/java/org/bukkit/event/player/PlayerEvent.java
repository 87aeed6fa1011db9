// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerEvent extends Event {
    private final Player player;
    public PlayerEvent(Player player){ this.player=player; }
    public Player getPlayer(){ return player; }
}
