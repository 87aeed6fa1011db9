// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.persistence;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.NamespacedKey;

/** Values by namespaced key, saved with their holder. */
public class PersistentDataContainer implements Serializable {
    private final Map<String,Object> values=new HashMap<>();
    public <T> void set(NamespacedKey key,PersistentDataType<T> type,T value){ values.put(key.toString(),value); }
    /**
     * A value of another stored type gives null here; Bukkit throws IllegalArgumentException.
     */
    public <T> T get(NamespacedKey key,PersistentDataType<T> type){ Object v=values.get(key.toString()); return type.type.isInstance(v)?type.type.cast(v):null; }
    public <T> boolean has(NamespacedKey key,PersistentDataType<T> type){ return get(key,type)!=null; }
}
