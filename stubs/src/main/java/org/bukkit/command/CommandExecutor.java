// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender,Command command,String label,String[] args);
}
