/*
 * Drives the dunelobby console command and the plugin's start-up through Harness without
 * ImageFrame, covering build, verify, reload, usage and restart. Replies are read from the console
 * log that Harness collects, and results are checked on disk, in the lobby world's blocks and on
 * the Villager NPCs by their role tag. Several tests stop one server and start another on the same
 * folder to show that the lobby is saved and loaded again unchanged. Verify results arrive on a
 * later tick, so tests use ticks or await before reading them.
 */
package com.example.dunelobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Villager;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The operators' console jobs on the stand-in server. */
class ConsoleJobsTest {
    @TempDir Path folder;

    static Map<String,Long> roles(Harness h){ NamespacedKey role=new NamespacedKey(h.plugin,"role");
        // groupingBy throws NullPointerException if a villager lacks the role tag, so an untagged
        // villager fails the test instead of being silently left out.
        return h.lobby().getEntitiesByClass(Villager.class).stream().collect(Collectors.groupingBy(v->v.getPersistentDataContainer().get(role,PersistentDataType.STRING),Collectors.counting())); }

    @Test void enableWithoutLobbySaysSo() throws Exception {
        Harness h=new Harness(folder);
        // With no saved lobby, enabling only logs this hint and loads no world.
        assertTrue(h.server.log.contains("[INFO] [DuneLobby] No lobby imported. Console: dunelobby build to create a NEW world."));
        assertNull(h.lobby());
    }

    @Test void usageAndUnknownOperation() throws Exception {
        Harness h=new Harness(folder);
        // With no arguments the command replies with its usage line.
        assertEquals("/dunelobby build | artwork | verify | reload",h.console("dunelobby"));
        assertEquals("Unknown lobby operation.",h.console("dunelobby demolish"));
    }

    @Test void buildCreatesSavedEndLobbyWithNpcs() throws Exception {
        Harness h=new Harness(folder); String reply=h.console("dunelobby build"); World lobby=h.lobby();
        assertEquals(World.Environment.THE_END,lobby.getEnvironment()); assertEquals(folder.resolve("guild_lobby").toFile(),lobby.getWorldFolder());
        // The marker file is written next to level.dat and starts with the plugin name and
        // version.
        assertTrue(Files.isRegularFile(folder.resolve("guild_lobby/level.dat"))); assertTrue(Files.readString(folder.resolve("guild_lobby/DUNE-LOBBY.txt")).startsWith("DuneLobby 1.1.0"));
        assertEquals(Map.of("liaison",1L,"exchange",1L,"water",1L,"spice",1L),roles(h));
        // The End's dragon fight is absent: there is no battle object and no dragon entity.
        assertNull(lobby.getEnderDragonBattle()); assertTrue(lobby.getEntitiesByClass(org.bukkit.entity.EnderDragon.class).isEmpty());
        // The floor under the spawn point is solid and the spawn block at y 81 is air.
        assertTrue(lobby.getBlockAt(0,80,10).getType().isSolid()); assertEquals(Material.AIR,lobby.getBlockAt(0,81,10).getType());
        // N counts the builder's block writes: the same builder on an empty world counts the same.
        long writes=new LobbyBuilder(h.server.createWorld(new org.bukkit.WorldCreator("count"))).build();
        assertEquals("GUILD_BUILD_COMPLETE: "+writes+" placements. Run dunelobby artwork, then dunelobby verify.",reply);
        // A second build on the folder that now exists is refused.
        assertTrue(h.console("dunelobby build").startsWith("Refusing to overwrite an existing world."));
    }

    @Test void buildRefusesAnExistingFolder() throws Exception {
        // The folder alone, even when empty, blocks the build: no world is loaded and no level.dat
        // is written into it.
        Files.createDirectories(folder.resolve("guild_lobby")); Harness h=new Harness(folder);
        assertTrue(h.console("dunelobby build").startsWith("Refusing to overwrite an existing world."));
        assertNull(h.lobby()); assertFalse(Files.exists(folder.resolve("guild_lobby/level.dat")));
    }

    @Test void verifyReportsTenTicksLaterAndWritesTheFile() throws Exception {
        Harness h=new Harness(folder);
        // Before a build, verify answers at once without scheduling anything.
        assertEquals("Lobby not loaded.",h.console("dunelobby verify"));
        h.console("dunelobby build"); int from=h.server.log.size(); h.console("dunelobby verify"); h.ticks(9);
        // The report lands exactly 10 ticks after the command: after 9 the log has not grown, and
        // the 10th adds the result as its first new line.
        assertEquals(from,h.server.log.size()); h.ticks(1);
        String result=h.server.log.get(from);
        // With no artwork installed, the only failure is the frame count of 0 against 1024.
        assertTrue(result.matches("GUILD_VERIFY FAIL walkable=\\d+ artwork=0 \\[art frames 0 != 1024]"),result);
        // The file holds the same line followed by a newline.
        assertEquals(result+"\n",Files.readString(folder.resolve("plugins/DuneLobby/verification.txt")));
    }

    @Test void verifyNamesEachBrokenCheck() throws Exception {
        Harness h=Harness.built(folder); World lobby=h.lobby();
        // Each edit breaks one check: water at a walkable spot, a lantern on the pad at (-100,
        // -73), glass in the y 128 ceiling, air at (96, 96, 0), and a removed spice NPC.
        lobby.getBlockAt(-54,81,109).setType(Material.WATER,false); lobby.getBlockAt(-100,84,-73).setType(Material.LANTERN,false);
        lobby.getBlockAt(0,128,10).setType(Material.CYAN_STAINED_GLASS,false); lobby.getBlockAt(96,96,0).setType(Material.AIR,false);
        h.npc("spice").remove(); h.console("dunelobby verify");
        // The report names the failures in this fixed order, with the frame count last.
        assertTrue(h.await("GUILD_VERIFY").endsWith(" artwork=0 [unreachable [-54, 81, 109], launch pad [-100, -73], missing flat ceiling [0, 10], visible sky boundary [96, 0], missing NPC spice, art frames 0 != 1024]"));
    }

    @Test void worldMustBeAPlainFolderName() throws Exception {
        // A relative path in the world setting must be rejected.
        Harness h=new Harness(folder); h.setConfig("world: guild_lobby","world: ../outside");
        // The exception text comes back in the reply, and nothing is created outside the server
        // folder.
        assertTrue(h.console("dunelobby build").contains("IllegalArgumentException: world must be a simple folder name"));
        assertFalse(Files.exists(folder.resolveSibling("outside")));
    }

    @Test void reloadReadsTheConfigAgain() throws Exception {
        Harness h=new Harness(folder);
        assertEquals(4,h.plugin.getConfig().getInt("water-price-emeralds",0));
        // Reload rereads config.yml from disk, so the new price is visible through getConfig right
        // after.
        assertEquals("Rules, notices, trade prices and routing reloaded.",h.setConfig("water-price-emeralds: 4","water-price-emeralds: 9"));
        assertEquals(9,h.plugin.getConfig().getInt("water-price-emeralds",0));
    }

    @Test void restartLoadsTheSavedLobbyUnchanged() throws Exception {
        Harness first=Harness.built(folder); first.console("dunelobby verify"); String before=first.await("GUILD_VERIFY");
        // Sorting the UUID strings compares the entity sets without depending on list order.
        List<String> entities=first.lobby().entities.stream().map(Entity::getUniqueId).map(Object::toString).sorted().toList();
        first.server.stop();
        // One tick after the new server starts, the saved lobby has been loaded without being
        // rebuilt.
        Harness second=new Harness(folder); second.ticks(1); World lobby=second.lobby();
        assertTrue(second.server.log.contains("[INFO] [DuneLobby] Existing Guild lobby loaded; structure left unchanged."));
        // The same entity UUIDs show that the NPCs were loaded, not spawned again.
        assertEquals(entities,lobby.entities.stream().map(Entity::getUniqueId).map(Object::toString).sorted().toList());
        assertEquals(Map.of("liaison",1L,"exchange",1L,"water",1L,"spice",1L),roles(second));
        assertTrue(lobby.getBlockAt(0,80,10).getType().isSolid()); assertNull(lobby.getEnderDragonBattle());
        // An identical verify line shows that nothing checked by verify changed across the
        // restart.
        second.console("dunelobby verify"); assertEquals(before,second.await("GUILD_VERIFY"));
    }

    @Test void consoleLobbyIsSilentAndStopSavesTheLobby() throws Exception {
        Harness h=Harness.built(folder);
        // The bare lobby command run from the console prints nothing.
        assertEquals("",h.console("lobby"));
        // A block set after the build must survive stop, which proves stop saves the lobby.
        h.lobby().getBlockAt(0,90,10).setType(Material.GOLD_BLOCK,false); h.server.stop();
        assertEquals(Material.GOLD_BLOCK,new Harness(folder).lobby().getBlockAt(0,90,10).getType());
    }
}
