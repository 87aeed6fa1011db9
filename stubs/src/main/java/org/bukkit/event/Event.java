// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.event;

/** An event the server fires; a listener may cancel it. */
public class Event {
    /**
     * Every event can be cancelled here; in Bukkit only Cancellable events can.
     */
    private boolean cancelled;
    public boolean isCancelled(){ return cancelled; }
    public void setCancelled(boolean cancelled){ this.cancelled=cancelled; }
}
