/*
 * Starts a server in a given folder, optionally with ImageFrame, loads DuneLobby from plugin.yml
 * on the test class path and ticks once. The helpers drive that server the way the tests need:
 * console lines whose replies are cut from the shared log by index, fixed numbers of ticks, and
 * await, which ticks and sleeps until a log line matches. The lobby is always looked up by the
 * name guild_lobby, so lobby() is null until a build or a saved world has loaded it.
 */
package com.example.dunelobby;

import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Villager;
import org.bukkit.persistence.PersistentDataType;

/** The stand-in server started in a folder, with DuneLobby loaded from the test class path through its plugin.yml. */
final class Harness {
    final Server server; final DuneLobby plugin;

    Harness(Path folder,boolean imageFrame) throws Exception {
        server=Server.start(folder.toFile(),imageFrame); ClassLoader cl=getClass().getClassLoader();
        // The cast assumes plugin.yml names DuneLobby as its main class; the single tick runs any
        // task the plugin queued while enabling.
        plugin=(DuneLobby)server.load(cl,cl.getResource("plugin.yml")); server.tick();
    }
    /**
     * ImageFrame is left out unless a test asks for it.
     */
    Harness(Path folder) throws Exception { this(folder,false); }

    /** A started server on which the console has built the lobby. */
    static Harness built(Path folder) throws Exception { Harness h=new Harness(folder); h.console("dunelobby build"); return h; }

    World lobby(){ return Bukkit.getWorld("guild_lobby"); }
    /** The NPC with this role tag. */
    Villager npc(String role){ NamespacedKey key=new NamespacedKey(plugin,"role");
        // orElseThrow fails the test when no villager has that role, for example after it was
        // removed.
        return lobby().getEntitiesByClass(Villager.class).stream().filter(v->role.equals(v.getPersistentDataContainer().get(key,PersistentDataType.STRING))).findFirst().orElseThrow(); }
    /** Replaces text in plugins/DuneLobby/config.yml, then runs dunelobby reload and returns its reply. */
    String setConfig(String from,String to) throws Exception {
        // This is a plain text replace, so a from text that is not in the file changes nothing,
        // yet reload still runs.
        Path config=plugin.getDataFolder().toPath().resolve("config.yml"); Files.writeString(config,Files.readString(config).replace(from,to)); return console("dunelobby reload");
    }
    void ticks(int n){ for(int i=0;i<n;i++) server.tick(); }

    /** Runs a console line and returns what the console printed meanwhile. */
    String console(String line){ int from=server.log.size(); server.dispatch(server.console,line); return String.join("\n",server.log.subList(from,server.log.size())); }

    /** Ticks until a console line holds the text, and returns that line. */
    String await(String text) throws InterruptedException {
        // Runs up to 3000 rounds of one tick plus a 5 ms sleep, giving work on other threads
        // wall-clock time; each round scans a copy of the log, so lines appended meanwhile cannot
        // disturb the loop.
        for(int i=0;i<3000;i++){ List<String> log=List.copyOf(server.log); for(String line:log) if(line.contains(text)) return line; server.tick(); Thread.sleep(5); }
        // fail always throws; the return only satisfies the compiler.
        return fail("no console line with "+text+" in "+server.log);
    }

    /** Runs dunelobby artwork to its end, its worker thread included. */
    void artwork() throws InterruptedException {
        // Joining every thread named DuneLobby async, for up to 10 seconds each, makes sure the
        // job's worker has ended before the test goes on.
        console("dunelobby artwork"); await("GUILD_ARTWORK_COMPLETE"); for(Thread t:Thread.getAllStackTraces().keySet()) if(t.getName().equals("DuneLobby async")) t.join(10000);
    }
}
