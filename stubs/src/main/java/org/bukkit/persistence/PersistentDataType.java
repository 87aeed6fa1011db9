// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.persistence;

/** The Java type a persistent value has. */
public final class PersistentDataType<T> {
    public static final PersistentDataType<String> STRING=new PersistentDataType<>(String.class);
    final Class<T> type;
    private PersistentDataType(Class<T> type){ this.type=type; }
}
