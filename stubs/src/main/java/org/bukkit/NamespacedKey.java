// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.util.Locale;

import org.bukkit.plugin.java.JavaPlugin;

/** namespace:key, the namespace being the plug-in's name in lower case. */
public final class NamespacedKey {
    private final String id;
    /**
     * Any key characters pass here; Bukkit rejects those outside a-z, 0-9 and . _ - / with an
     * exception.
     */
    public NamespacedKey(JavaPlugin plugin,String key){ id=plugin.getName().toLowerCase(Locale.ROOT)+":"+key.toLowerCase(Locale.ROOT); }
    @Override public String toString(){ return id; }
    @Override public boolean equals(Object o){ return o instanceof NamespacedKey k && k.id.equals(id); }
    @Override public int hashCode(){ return id.hashCode(); }
}
