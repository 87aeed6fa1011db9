/*
 * Plays the player's side of the lobby: players join through Harness, Bukkit events are fired
 * straight through the server's plugin manager, and the tests check what DuneLobby's listeners did
 * to them. The outcomes checked are cancellation, changed locations, opened menus, merchants and
 * books, and messages. Recorder is a second plug-in loaded from a plugin.yml written into the temp
 * folder; once it is present, DuneLobby hands liaison, exchange and travel to its duneess and dune
 * commands. Tests load Recorder partway through to compare both paths. The travel helpers open a
 * pad's menu from its console block and click the confirm slot; the menu then closes one tick
 * later.
 */
package com.example.dunelobby;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.WorldCreator;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.ItemFrame;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.hanging.HangingBreakEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The players' jobs: commands, joins, protection, NPCs, pads, lecterns and the travel menu. */
class PlayerJobsTest {
    @TempDir Path folder;

    /** Another plug-in that declares duneess and dune and keeps the command lines it is given. */
    public static final class Recorder extends JavaPlugin implements CommandExecutor {
        /**
         * Each entry is the label followed by the space-joined arguments, such as duneess travel
         * caladan.
         */
        final List<String> lines=new ArrayList<>();
        @Override public boolean onCommand(CommandSender sender,Command command,String label,String[] args){ lines.add(label+" "+String.join(" ",args)); return true; }
    }
    Recorder recorder(Harness h) throws Exception {
        // The yml names this nested class as main and declares both commands with empty sections.
        Path yml=Files.writeString(folder.resolve("recorder.yml"),"name: Recorder\nmain: "+Recorder.class.getName()+"\ncommands:\n  duneess: {}\n  dune: {}\n");
        return (Recorder)h.server.load(getClass().getClassLoader(),yml.toUri().toURL());
    }
    /**
     * The server's callEvent returns the event it was given, so the listeners' changes are read
     * off that same object.
     */
    static <T extends Event> T fire(Harness h,T event){ return h.server.pluginManager.callEvent(event); }
    /**
     * One tick after joining lets the join handling move the player to the lobby spawn.
     */
    static Player inLobby(Harness h){ Player p=h.server.join("Paul"); h.ticks(1); return p; }
    /**
     * Gives null when nothing is open, so having no menu is told apart from having a titled one.
     */
    static String title(Player p){ return p.getOpenInventory()==null?null:p.getOpenInventory().getTopInventory().getTitle(); }

    @Test void lobbyCommandAndPlayerBuild() throws Exception {
        Harness h=new Harness(folder); Player p=h.server.join("Paul");
        // Before the build the lobby command only explains that the lobby is missing.
        p.performCommand("lobby"); assertEquals(List.of("The Guild lobby is not loaded."),p.messages);
        // A player's build is refused, and no world appears.
        p.performCommand("dunelobby build"); assertEquals("World creation is console-only.",p.messages.get(1)); assertNull(h.lobby());
        h.console("dunelobby build"); p.performCommand("lobby");
        Location at=p.getLocation(); assertSame(h.lobby(),at.getWorld());
        // The player lands at the centre of block (0, 81, 10) with yaw 180.
        assertEquals(List.of(0.5,81.0,10.5,180f),List.of(at.getX(),at.getY(),at.getZ(),at.getYaw()));
    }

    @Test void joinAndRespawnAtTheLobby() throws Exception {
        Harness h=Harness.built(folder); Player p=h.server.join("Paul");
        // Joining puts the player in the world named world; the move to the lobby spawn happens on
        // the next tick.
        assertEquals("world",p.getWorld().getName()); h.ticks(1); assertEquals(h.lobby().getSpawnLocation(),p.getLocation());
        Location elsewhere=h.server.createWorld(new WorldCreator("world")).getSpawnLocation();
        // The respawn location is replaced with the lobby spawn.
        assertEquals(h.lobby().getSpawnLocation(),fire(h,new PlayerRespawnEvent(p,elsewhere)).getRespawnLocation());
        // Each setConfig call reloads, so both flags are off before Chani joins.
        h.setConfig("join-at-lobby: true","join-at-lobby: false"); h.setConfig("respawn-at-lobby: true","respawn-at-lobby: false");
        // elsewhere is the spawn of world, where a new player joins, so with join-at-lobby off
        // Chani is still there two ticks later.
        Player q=h.server.join("Chani"); h.ticks(2); assertEquals(elsewhere,q.getLocation());
        assertEquals(elsewhere,fire(h,new PlayerRespawnEvent(q,elsewhere)).getRespawnLocation());
    }

    @Test void fallingBelow65ReturnsToSpawn() throws Exception {
        Harness h=Harness.built(folder); Player p=inLobby(h); World lobby=h.lobby();
        Location low=new Location(lobby,3,64.9,3), high=new Location(lobby,3,65,3);
        // y 64.9 is below the threshold, so the move is sent back to the lobby spawn.
        assertEquals(lobby.getSpawnLocation(),fire(h,new PlayerMoveEvent(p,low)).getTo());
        // Exactly 65 leaves the destination alone: the very same Location object comes back.
        assertSame(high,fire(h,new PlayerMoveEvent(p,high)).getTo());
    }

    @Test void protectionInTheLobbyOnly() throws Exception {
        Harness h=Harness.built(folder); Player p=inLobby(h); World lobby=h.lobby(), world=h.server.createWorld(new WorldCreator("world"));
        // The same events run in the lobby and in another world; each check expects cancellation
        // only when in is true, that is, in the lobby.
        for(World w:List.of(lobby,world)){ boolean in=w==lobby; Block b=w.getBlockAt(1,81,1); Villager v=w.spawn(new Location(w,1,81,1),Villager.class,null);
            p.teleport(new Location(w,0,81,0));
            assertEquals(in,fire(h,new EntityDamageEvent(v)).isCancelled());
            assertEquals(in,fire(h,new CreatureSpawnEvent(v,CreatureSpawnEvent.SpawnReason.NATURAL)).isCancelled());
            // Spawns with the CUSTOM reason pass in both worlds.
            assertFalse(fire(h,new CreatureSpawnEvent(v,CreatureSpawnEvent.SpawnReason.CUSTOM)).isCancelled());
            int dragons=w.getEntitiesByClass(EnderDragon.class).size(); w.spawn(new Location(w,0,90,0),EnderDragon.class,null);
            // A dragon spawned in the lobby does not remain, while elsewhere the count goes up by
            // one.
            assertEquals(in?dragons:dragons+1,w.getEntitiesByClass(EnderDragon.class).size());
            assertEquals(in,fire(h,new BlockBreakEvent(b,p)).isCancelled()); assertEquals(in,fire(h,new BlockPlaceEvent(b,p)).isCancelled());
            // In the lobby, explosions have their block lists emptied, so the block survives.
            assertEquals(in?0:1,fire(h,new EntityExplodeEvent(new Location(w,1,81,1),new ArrayList<>(List.of(b)))).blockList().size());
            assertEquals(in?0:1,fire(h,new BlockExplodeEvent(b,new ArrayList<>(List.of(b)))).blockList().size());
            ItemFrame frame=w.spawn(new Location(w,1,82,1),ItemFrame.class,null);
            assertEquals(in,fire(h,new HangingBreakEvent(frame)).isCancelled());
            // Interacting with an item frame is blocked in the lobby only.
            assertEquals(in,fire(h,new PlayerInteractEntityEvent(p,frame,EquipmentSlot.HAND)).isCancelled()); }
        // The dunelobby.build permission lifts the block protection inside the lobby.
        p.teleport(lobby.getSpawnLocation()); p.permissions.add("dunelobby.build"); Block b=lobby.getBlockAt(1,81,1);
        assertFalse(fire(h,new BlockBreakEvent(b,p)).isCancelled()); assertFalse(fire(h,new BlockPlaceEvent(b,p)).isCancelled());
    }

    @Test void liaisonAndExchangeWithAndWithoutTheOtherPlugins() throws Exception {
        Harness h=Harness.built(folder); Player p=inLobby(h);
        // The off-hand event is cancelled and opens nothing, so only the main-hand event acts.
        assertTrue(fire(h,new PlayerInteractEntityEvent(p,h.npc("liaison"),EquipmentSlot.OFF_HAND)).isCancelled()); assertNull(p.getOpenInventory());
        fire(h,new PlayerInteractEntityEvent(p,h.npc("liaison"),EquipmentSlot.HAND)); assertEquals("Guild departure: arrakis",title(p));
        // With no other plug-in, the exchange NPC only sends this message, which starts with a §
        // colour code.
        fire(h,new PlayerInteractEntityEvent(p,h.npc("exchange"),EquipmentSlot.HAND)); assertEquals(List.of("\u00a76CHOAM market integration requires DuneCore on this backend."),p.messages);
        // closeInventory clears the menu the liaison opened, so the null check below shows that
        // nothing new opened.
        Recorder other=recorder(h); p.closeInventory();
        fire(h,new PlayerInteractEntityEvent(p,h.npc("liaison"),EquipmentSlot.HAND)); fire(h,new PlayerInteractEntityEvent(p,h.npc("exchange"),EquipmentSlot.HAND));
        // Once Recorder is loaded, both NPCs run its commands instead of DuneLobby's own menu or
        // message.
        assertEquals(List.of("duneess travel","dune exchange"),other.lines); assertNull(p.getOpenInventory());
    }

    @Test void sellersTradeAtTheClampedPrice() throws Exception {
        Harness h=Harness.built(folder); Player p=inLobby(h);
        fire(h,new PlayerInteractEntityEvent(p,h.npc("water"),EquipmentSlot.HAND));
        assertEquals("Discreet Water Seller",p.getOpenMerchant().getTitle()); MerchantRecipe water=p.getOpenMerchant().getRecipes().get(0);
        // The water offer is one recipe with 0 uses and 999 max uses; it gives a named water
        // potion for 4 emeralds, as set in the config.
        assertEquals(List.of(1,0,999,Material.POTION,"\u00a76Smuggled drinking water",PotionType.WATER,Material.EMERALD,4),List.of(p.getOpenMerchant().getRecipes().size(),water.getUses(),water.getMaxUses(),water.getResult().getType(),
            water.getResult().getItemMeta().getDisplayName(),((PotionMeta)water.getResult().getItemMeta()).getBasePotionType(),water.getIngredients().get(0).getType(),water.getIngredients().get(0).getAmount()));
        fire(h,new PlayerInteractEntityEvent(p,h.npc("spice"),EquipmentSlot.HAND)); MerchantRecipe spice=p.getOpenMerchant().getRecipes().get(0);
        // The spice seller gives orange dye for the configured 8 emeralds.
        assertEquals(List.of("Discreet Spice Seller",Material.ORANGE_DYE,8),List.of(p.getOpenMerchant().getTitle(),spice.getResult().getType(),spice.getIngredients().get(0).getAmount()));
        // Prices are clamped to 1..64: 100 becomes 64 and 0 becomes 1.
        h.setConfig("water-price-emeralds: 4","water-price-emeralds: 100"); h.setConfig("spice-price-emeralds: 8","spice-price-emeralds: 0");
        fire(h,new PlayerInteractEntityEvent(p,h.npc("water"),EquipmentSlot.HAND)); assertEquals(64,p.getOpenMerchant().getRecipes().get(0).getIngredients().get(0).getAmount());
        fire(h,new PlayerInteractEntityEvent(p,h.npc("spice"),EquipmentSlot.HAND)); assertEquals(1,p.getOpenMerchant().getRecipes().get(0).getIngredients().get(0).getAmount());
    }

    @Test void padConsolesAndLecterns() throws Exception {
        Harness h=Harness.built(folder); Player p=inLobby(h); World lobby=h.lobby();
        // closeInventory before each pad keeps a menu left from the previous pad from being read
        // as this pad's result.
        for(int i=0;i<LobbyBuilder.PADS.length;i++){ int[] pad=LobbyBuilder.PADS[i]; p.closeInventory();
            // Offsets are from the pad centre at y 81; (4, -8), (0, -6) and (0, -10) lie just
            // outside the console and open nothing, though clickBlock still requires the click to
            // be cancelled.
            for(int[] d:new int[][]{{4,-8},{0,-6},{0,-10}}) assertNull(clickBlock(h,p,lobby.getBlockAt(pad[0]+d[0],81,pad[1]+d[1]),EquipmentSlot.HAND),"outside pad "+i);
            // The corners (-3, -9) and (3, -7) lie inside the console span of x -3..3 and z
            // -9..-7, and open the menu for that pad's planet.
            for(int[] d:new int[][]{{-3,-9},{3,-7}}){ p.closeInventory(); assertEquals("Guild departure: "+LobbyBuilder.PLANETS.get(i),clickBlock(h,p,lobby.getBlockAt(pad[0]+d[0],81,pad[1]+d[1]),EquipmentSlot.HAND)); } }
        // An off-hand click on pad 0's console block at z -73-8=-81 is cancelled but opens
        // nothing.
        p.closeInventory(); assertNull(clickBlock(h,p,lobby.getBlockAt(-100,81,-81),EquipmentSlot.OFF_HAND));
        // The two lecterns are placed for this test; the one at z 1 opens the rules and the one at
        // z 0 opens the news.
        lobby.getBlockAt(5,81,1).setType(Material.LECTERN,false); lobby.getBlockAt(5,81,0).setType(Material.LECTERN,false);
        clickBlock(h,p,lobby.getBlockAt(5,81,1),EquipmentSlot.HAND); BookMeta rules=(BookMeta)p.getOpenBook().getItemMeta();
        // The first page starts with the §8 colour code.
        assertEquals(List.of("Guild Charter","Spacing Guild","\u00a78No violence within the Guild lobby."),List.of(rules.getTitle(),rules.getAuthor(),rules.getPages().get(0)));
        clickBlock(h,p,lobby.getBlockAt(5,81,0),EquipmentSlot.HAND); BookMeta news=(BookMeta)p.getOpenBook().getItemMeta();
        assertEquals(List.of("Guild News","\u00a78Launch pads are open for departure."),List.of(news.getTitle(),news.getPages().get(0)));
    }
    /** Right-clicks the block, which must be cancelled, and returns the title of the menu then open. */
    static String clickBlock(Harness h,Player p,Block b,EquipmentSlot hand){ assertTrue(fire(h,new PlayerInteractEvent(p,Action.RIGHT_CLICK_BLOCK,b,hand)).isCancelled()); return title(p); }

    @Test void travelMenuDestinationsInOrder() throws Exception {
        Harness h=Harness.built(folder);
        // Pad 1 has no destination while caladan is left empty in the config.
        assertEquals(List.of("No destination configured."),confirm(h,1).messages);
        h.setConfig("caladan: \"\"","caladan: \"caladan-1\"");
        // With a proxy server name set, confirming sends a BungeeCord Connect message, and the
        // player stays in the lobby.
        Player proxied=confirm(h,1); assertArrayEquals(connect("caladan-1"),proxied.pluginMessages.get(0)); assertSame(h.lobby(),proxied.getWorld());
        // Once a loaded world named caladan exists, the player is teleported there even though the
        // proxy name is still set.
        World caladan=h.server.createWorld(new WorldCreator("caladan")); assertSame(caladan,confirm(h,1).getWorld());
        // With Recorder loaded, travel is handed to duneess travel caladan ahead of both the world
        // and the proxy.
        Recorder other=recorder(h); Player p=confirm(h,1); assertEquals(List.of("duneess travel caladan"),other.lines); assertSame(h.lobby(),p.getWorld());
    }
    /** A new player in the lobby opens pad i's menu and clicks its confirm item; the menu closes on the next tick. */
    static Player confirm(Harness h,int pad){
        // Slot 4 of the top inventory holds the lime confirm item.
        Player p=inLobby(h); InventoryView view=menu(h,p,pad); assertEquals(Material.LIME_CONCRETE,view.getTopInventory().getItem(4).getType());
        // The click is cancelled and the menu stays open during the event; it closes only on the
        // next tick.
        assertTrue(fire(h,new InventoryClickEvent(view,4,p)).isCancelled()); assertSame(view,p.getOpenInventory()); h.ticks(1); assertNull(p.getOpenInventory()); return p;
    }
    /**
     * Right-clicks the console block at (x, 81, z-8), the centre of the span checked in
     * padConsolesAndLecterns.
     */
    static InventoryView menu(Harness h,Player p,int pad){ int[] at=LobbyBuilder.PADS[pad]; clickBlock(h,p,h.lobby().getBlockAt(at[0],81,at[1]-8),EquipmentSlot.HAND); return p.getOpenInventory(); }
    /**
     * writeUTF puts each string's two-byte length before it, so this matches the bytes the player
     * was sent.
     */
    static byte[] connect(String server) throws Exception { ByteArrayOutputStream bytes=new ByteArrayOutputStream(); DataOutputStream out=new DataOutputStream(bytes); out.writeUTF("Connect"); out.writeUTF(server); return bytes.toByteArray(); }

    @Test void menuClicksCancelledAndConfirmCooldownUntilQuit() throws Exception {
        // p has just confirmed on pad 0 through confirm, which starts the cooldown, and now opens
        // that menu again.
        Harness h=Harness.built(folder); Player p=confirm(h,0); InventoryView view=menu(h,p,0);
        // Clicks on other slots are cancelled too.
        for(int slot:new int[]{0,8,20}) assertTrue(fire(h,new InventoryClickEvent(view,slot,p)).isCancelled());
        assertTrue(fire(h,new InventoryDragEvent(view)).isCancelled());
        // Clicks in an inventory that is not this menu are left alone.
        InventoryView chest=p.openInventory(new Inventory(null,9,"Chest")); assertFalse(fire(h,new InventoryClickEvent(chest,4,p)).isCancelled());
        view=menu(h,p,0); fire(h,new InventoryClickEvent(view,4,p)); h.ticks(1);
        // The second confirm comes during the cooldown: no new message, and the menu stays open.
        assertEquals(List.of("No destination configured."),p.messages); assertSame(view,p.getOpenInventory());
        h.server.quit(p); fire(h,new InventoryClickEvent(view,4,p)); h.ticks(1);
        // Quitting clears the cooldown, so the same click then works: a second message arrives and
        // the menu closes.
        assertEquals(2,p.messages.size()); assertNull(p.getOpenInventory());
    }
}
