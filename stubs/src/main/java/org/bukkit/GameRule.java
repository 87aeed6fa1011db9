// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

/** A game rule's name and value type; worlds keep the values. */
public final class GameRule<T> {
    public static final GameRule<Boolean> DO_MOB_SPAWNING=new GameRule<>("doMobSpawning"), DO_FIRE_TICK=new GameRule<>("doFireTick"), MOB_GRIEFING=new GameRule<>("mobGriefing"),
        DO_DAYLIGHT_CYCLE=new GameRule<>("doDaylightCycle"), DO_WEATHER_CYCLE=new GameRule<>("doWeatherCycle"), DO_INSOMNIA=new GameRule<>("doInsomnia"),
        KEEP_INVENTORY=new GameRule<>("keepInventory"), ANNOUNCE_ADVANCEMENTS=new GameRule<>("announceAdvancements");
    public static final GameRule<Integer> SPAWN_RADIUS=new GameRule<>("spawnRadius");
    private final String name;
    private GameRule(String name){ this.name=name; }
    public String getName(){ return name; }
}
