// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.command;

/** The console or a player. */
public interface CommandSender {
    void sendMessage(String message);
}
