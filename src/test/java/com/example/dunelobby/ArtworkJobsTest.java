/*
 * Exercises the dunelobby artwork console job with ImageFrame enabled, then checks the item frames
 * that carry the plugin's art tag and the maps held in ImageFrame.imageMapManager. Each test
 * builds the lobby through Harness and waits for the completion line in the log, because the
 * frames appear on later ticks rather than when the command returns. The static helpers index
 * frames by tag, find a panel's map by its dune_lobby_ name and read a frame's MapView, so a tile
 * can be matched to the view at the same index. imageMapManager is static, and the start-up test
 * expects it to be empty on a newly started server.
 */
package com.example.dunelobby;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.GlowItemFrame;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;
import org.bukkit.persistence.PersistentDataType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.loohp.imageframe.ImageFrame;
import com.loohp.imageframe.objectholders.ImageMap;

/** The artwork jobs through the stand-in ImageFrame. */
class ArtworkJobsTest {
    /**
     * JUnit gives each test a fresh empty directory to use as the server folder, so saved worlds
     * only carry over between servers started inside one test.
     */
    @TempDir Path folder;

    /** The art frames by their tag. */
    static Map<String,ItemFrame> frames(Harness h){ NamespacedKey art=new NamespacedKey(h.plugin,"art"); Map<String,ItemFrame> frames=new HashMap<>();
        // Only frames holding the art tag are counted; assertEquals(null, put) fails the test if
        // two frames share a tag, so the map's size equals the number of tagged frames.
        for(ItemFrame f:h.lobby().getEntitiesByClass(ItemFrame.class)){ String tag=f.getPersistentDataContainer().get(art,PersistentDataType.STRING); if(tag!=null) assertEquals(null,frames.put(tag,f)); }
        return frames; }
    /**
     * Maps each tag to an entity UUID, so a rerun can prove the very same entities were kept and
     * not only the same count.
     */
    static Map<String,UUID> frameIds(Harness h){ return frames(h).entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey,e->e.getValue().getUniqueId())); }
    /**
     * orElseThrow makes a missing panel fail the test with NoSuchElementException instead of
     * passing a null along.
     */
    static ImageMap map(String panel){ return ImageFrame.imageMapManager.getMaps().stream().filter(m->m.getName().equals("dune_lobby_"+panel)).findFirst().orElseThrow(); }
    /**
     * The cast assumes the frame holds a map item; the first test confirms every frame holds
     * FILLED_MAP.
     */
    static MapView view(ItemFrame frame){ return ((MapMeta)frame.getItem().getItemMeta()).getMapView(); }

    @Test void artworkHangsEveryTileOnTheMainThreadAndSaves() throws Exception {
        // The size of level.dat is taken before the artwork runs, so a later increase shows the
        // world was saved again with the frames in it.
        Harness h=new Harness(folder,true); h.console("dunelobby build"); long saved=Files.size(folder.resolve("guild_lobby/level.dat"));
        // No frames exist right after the command returns; installation finishes on later ticks,
        // which await drives.
        h.console("dunelobby artwork"); assertTrue(frames(h).isEmpty());
        h.await("GUILD_ARTWORK_COMPLETE: 25 ImageFrame panels installed.");
        Map<String,ItemFrame> frames=frames(h); World lobby=h.lobby();
        // The map count of 25 also shows that no panel was registered twice.
        assertEquals(1024,frames.size()); assertEquals(25,ImageFrame.imageMapManager.getMaps().size());
        for(ItemFrame f:frames.values()) assertTrue(f instanceof GlowItemFrame&&!f.isVisible()&&f.isFixed()&&f.getItem().getType()==Material.FILLED_MAP);
        // guild (x -3, y 85, z 26, 6 x 4) faces north: column 0 at x 2, row 0 at y 88, backed at z 27.
        ItemFrame first=frames.get("guild:0:0"), last=frames.get("guild:3:5");
        // Tags read panel:row:column, and on this north-facing panel x falls by one per column and
        // y by one per row: row 0, column 0 sits at (2, 88), so row 3, column 5 sits at x 2-5=-3
        // and y 88-3=85.
        assertEquals(List.of(2,88,26,-3,85),List.of(first.getLocation().getBlockX(),first.getLocation().getBlockY(),first.getLocation().getBlockZ(),last.getLocation().getBlockX(),last.getLocation().getBlockY()));
        // Views are taken row by row, so on a panel 6 tiles wide, row 3, column 5 uses view
        // 3*6+5=23.
        assertEquals(BlockFace.NORTH,first.getFacing()); assertEquals(map("guild").getMapViews().get(0),view(first)); assertEquals(map("guild").getMapViews().get(23),view(last));
        // The backing is one block behind the frames at z 27; the copper and lantern positions lie
        // just outside the tile rectangle of x -3..2 and y 85..88.
        assertEquals(List.of(Material.POLISHED_BLACKSTONE,Material.WAXED_CUT_COPPER,Material.LANTERN),List.of(lobby.getBlockAt(2,88,27).getType(),lobby.getBlockAt(-4,84,27).getType(),lobby.getBlockAt(-5,90,27).getType()));
        // choam (x -88, y 85, z 20, 5 x 3) faces south: column 1 at x -87, backed at z 19.
        ItemFrame choam=frames.get("choam:0:1"); assertEquals(BlockFace.SOUTH,choam.getFacing()); assertEquals(-87,choam.getLocation().getBlockX());
        // Row 0, column 1 of a panel 5 tiles wide is view 0*5+1=1, and its backing at z 19 is on
        // the south-facing side's rear.
        assertEquals(map("choam").getMapViews().get(1),view(choam)); assertEquals(Material.POLISHED_BLACKSTONE,lobby.getBlockAt(-87,87,19).getType());
        // One more tick lets the save run; only after it has the file grown.
        h.ticks(1); assertTrue(Files.size(folder.resolve("guild_lobby/level.dat"))>saved);
        // Verify now reports all 1024 frames and an empty failure list.
        h.console("dunelobby verify"); assertTrue(h.await("GUILD_VERIFY").matches("GUILD_VERIFY PASS walkable=\\d+ artwork=1024 \\[]"));
    }

    /**
     * A second run must reuse the same frame entities, the same ImageMap objects and add no item
     * frame of any kind, whether tagged or not.
     */
    @Test void rerunReusesMapsAndFrames() throws Exception {
        Harness h=new Harness(folder,true); h.console("dunelobby build"); h.artwork();
        // Counts every item frame, tagged or not, to catch stray frames a rerun might leave
        // behind.
        Map<String,UUID> before=frameIds(h); Set<ImageMap> maps=Set.copyOf(ImageFrame.imageMapManager.getMaps()); int all=h.lobby().getEntitiesByClass(ItemFrame.class).size();
        // Clearing the log keeps the second run's await from matching the first run's completion
        // line.
        h.server.log.clear(); h.artwork();
        assertEquals(before,frameIds(h));
        assertEquals(maps,Set.copyOf(ImageFrame.imageMapManager.getMaps())); assertEquals(all,h.lobby().getEntitiesByClass(ItemFrame.class).size());
    }

    @Test void secondRunWhileRunningAndNoImageFrame() throws Exception {
        Harness h=new Harness(folder,true); h.console("dunelobby build");
        // The second command arrives while the first job is still running and is refused;
        // h.artwork then waits for a completion line and the worker thread before the next server
        // starts.
        h.console("dunelobby artwork"); assertEquals("[INFO] [DuneLobby] Artwork restoration is already running.",h.console("dunelobby artwork")); h.artwork();
        // A second server in its own sub-folder, without ImageFrame, with the lobby already built.
        Harness without=Harness.built(folder.resolve("plain"));
        assertEquals("[WARNING] [DuneLobby] Install ImageFrame 2026.1.5.0 to restore image decorations; structural lobby remains usable.",without.console("dunelobby artwork"));
        // Twenty ticks leave time for any deferred work; no frames and no copper backing show that
        // nothing was placed.
        without.ticks(20); assertTrue(frames(without).isEmpty()); assertNotEquals(Material.WAXED_CUT_COPPER,without.lobby().getBlockAt(-4,84,27).getType());
    }

    /**
     * The second server starts on a folder that already holds a built lobby and receives no
     * artwork command.
     */
    @Test void startOnExistingLobbyRestoresArtwork80TicksLater() throws Exception {
        Harness first=new Harness(folder,true); first.console("dunelobby build"); first.artwork(); first.server.stop();
        // After 79 ticks the restoration has not run: there are no maps yet and no completion
        // line.
        Harness h=new Harness(folder,true); h.ticks(79);
        assertTrue(ImageFrame.imageMapManager.getMaps().isEmpty()); assertFalse(String.join("\n",h.server.log).contains("GUILD_ARTWORK_COMPLETE"));
        // await keeps ticking, so completion lands no earlier than tick 80, and the frames then
        // hold views from the new maps.
        h.await("GUILD_ARTWORK_COMPLETE"); assertEquals(25,ImageFrame.imageMapManager.getMaps().size());
        Map<String,ItemFrame> frames=frames(h); assertEquals(1024,frames.size()); assertEquals(map("guild").getMapViews().get(0),view(frames.get("guild:0:0")));
    }
}
