// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.java.JavaPlugin;

/** The plug-in message channels each plug-in may send on. */
public class Messenger {
    private final Set<String> outgoing=new HashSet<>();
    /**
     * Accepts any channel name; Bukkit rejects invalid or reserved ones.
     */
    public void registerOutgoingPluginChannel(JavaPlugin plugin,String channel){ outgoing.add(plugin.getName()+" "+channel); }
    public boolean isOutgoingChannelRegistered(JavaPlugin plugin,String channel){ return outgoing.contains(plugin.getName()+" "+channel); }
}
