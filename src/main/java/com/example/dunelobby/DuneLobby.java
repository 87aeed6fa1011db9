/*
 * Runs a Paper lobby in a void End-environment world: it loads or builds the world, keeps four
 * role-tagged villagers in it and cancels damage, griefing and stray spawns there. onEnable
 * registers commands, listeners and the outgoing BungeeCord channel, then one tick later loads the
 * world only if its level.dat already exists; otherwise the console must run the build subcommand.
 * Right-clicks on NPCs, launch pads and lecterns lead to merchant screens, books or a departure
 * menu, whose confirm slot routes the player onward. The lobby field stays null until loading, and
 * the handlers that touch the world check it first, directly or through inLobby.
 */
package com.example.dunelobby;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameRule;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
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
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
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
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.generator.ChunkGenerator;
import org.bukkit.generator.WorldInfo;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.inventory.MerchantRecipe;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionType;

public final class DuneLobby extends JavaPlugin implements Listener, CommandExecutor {
    /**
     * roleKey names the persistent-data entry holding each NPC's role string; npc uses it to find
     * existing villagers, verify uses it to count them and entityInteract uses it to pick the
     * action.
     */
    private World lobby; private NamespacedKey roleKey;
    /**
     * Time in milliseconds of each player's last accepted departure confirm, keyed by UUID;
     * written by the menu handler and cleared on quit.
     */
    private final Map<UUID,Long> travelCooldown=new HashMap<>();

    /**
     * The holder object is how the click and drag handlers recognise this inventory, by an
     * instanceof check on the top inventory's holder; it also carries the planet name to the
     * confirm handler.
     */
    private static final class TravelMenu implements InventoryHolder { final String planet; final Inventory inventory;
        TravelMenu(String planet){this.planet=planet;inventory=Bukkit.createInventory(this,9,"Guild departure: "+planet);} public Inventory getInventory(){return inventory;}}

    /**
     * Every generation stage is switched off and generateNoise writes nothing, so new chunks come
     * out empty and all structure must come from LobbyBuilder.
     */
    public static final class VoidGenerator extends ChunkGenerator {
        public void generateNoise(WorldInfo i, Random r, int x, int z, ChunkData d){}
        public boolean shouldGenerateNoise(){return false;} public boolean shouldGenerateSurface(){return false;}
        public boolean shouldGenerateBedrock(){return false;} public boolean shouldGenerateCaves(){return false;}
        public boolean shouldGenerateDecorations(){return false;} public boolean shouldGenerateMobs(){return false;}
        public boolean shouldGenerateStructures(){return false;}
    }

    @Override public void onEnable(){
        saveDefaultConfig(); roleKey=new NamespacedKey(this,"role");
        getCommand("lobby").setExecutor(this); getCommand("dunelobby").setExecutor(this);
        Bukkit.getPluginManager().registerEvents(this,this); Bukkit.getMessenger().registerOutgoingPluginChannel(this,"BungeeCord");
        // Deferred to the next tick, the level.dat check means an absent world is never created
        // here, only by the console build command.
        Bukkit.getScheduler().runTask(this,()->{
            File folder=new File(Bukkit.getWorldContainer(),getConfig().getString("world","guild_lobby"));
            // The artwork restore runs 80 ticks after loading, and only when the ImageFrame plugin
            // is enabled.
            if(new File(folder,"level.dat").isFile()){ loadWorld(); ensureNpcs(); if(Bukkit.getPluginManager().isPluginEnabled("ImageFrame")) Bukkit.getScheduler().runTaskLater(this,()->new LobbyArtwork(this,lobby).restore(),80L); getLogger().info("Existing Guild lobby loaded; structure left unchanged."); }
            else getLogger().info("No lobby imported. Console: dunelobby build to create a NEW world.");
        });
    }

    private void loadWorld(){
        // The pattern rejects any name containing dots or path separators, so a value such as ../x
        // throws before a folder is touched.
        String name=getConfig().getString("world","guild_lobby"); if(!name.matches("[A-Za-z0-9_-]+")) throw new IllegalArgumentException("world must be a simple folder name");
        lobby=Bukkit.createWorld(new WorldCreator(name).environment(World.Environment.THE_END).generator(new VoidGenerator()).generateStructures(false));
        // The dragon controller is cleared before the rest of the setup, so the End environment
        // does not start a dragon fight.
        disableDragonBattle();
        // Feet at block 0,81,10, centred on the block; yaw 180 faces north (toward negative Z).
        lobby.setSpawnLocation(new Location(lobby,0.5,81,10.5,180,0));
        lobby.setGameRule(GameRule.DO_MOB_SPAWNING,false); lobby.setGameRule(GameRule.DO_FIRE_TICK,false); lobby.setGameRule(GameRule.MOB_GRIEFING,false);
        lobby.setGameRule(GameRule.DO_DAYLIGHT_CYCLE,false); lobby.setGameRule(GameRule.DO_WEATHER_CYCLE,false); lobby.setGameRule(GameRule.DO_INSOMNIA,false);
        lobby.setGameRule(GameRule.KEEP_INVENTORY,true); lobby.setGameRule(GameRule.ANNOUNCE_ADVANCEMENTS,false); lobby.setGameRule(GameRule.SPAWN_RADIUS,0);
        // Time 18000 is midnight, which stays fixed because the daylight cycle is off.
        lobby.setTime(18000); lobby.setDifficulty(Difficulty.PEACEFUL); lobby.setPVP(false);
        // Half the 330 size is 165, so the border spans x from -181 to 149 and z from -149 to 181.
        lobby.getWorldBorder().setCenter(-16,16); lobby.getWorldBorder().setSize(330);
        // Spawn chunks are not kept loaded; tickets instead hold chunks x -8..6 by z -7..8, 240
        // chunks covering blocks x -128..111 and z -112..143, which includes every position verify
        // reads.
        lobby.setKeepSpawnInMemory(false); for(int x=-8;x<=6;x++) for(int z=-7;z<=8;z++) lobby.addPluginChunkTicket(x,z,this);
        for(EnderDragon dragon:lobby.getEntitiesByClass(EnderDragon.class)) dragon.remove();
    }

    // Clears the End dragon fight controller on the server-side world handle via reflection
    private void disableDragonBattle(){
        // getHandle returns the server-internal world, whose first public one-argument
        // setDragonFight method is then called.
        try {
            Object handle=lobby.getClass().getMethod("getHandle").invoke(lobby);
            Method setter=Arrays.stream(handle.getClass().getMethods()).filter(m->m.getName().equals("setDragonFight") && m.getParameterCount()==1).findFirst().orElseThrow();
            // The null is wrapped in an array so reflection receives one null argument rather than
            // a null argument array.
            setter.invoke(handle,new Object[]{null});
        } catch(ReflectiveOperationException | NoSuchElementException e){ throw new IllegalStateException("This lobby requires the tested Paper 1.21.4 dragon-controller API",e); }
    }

    /**
     * False before the world is loaded, so every guarded handler does nothing until then.
     */
    private boolean inLobby(World world){ return lobby!=null && world.equals(lobby); }
    private void ensureNpcs(){
        // Each chunk's saved entities are loaded (getEntities waits for them, where a chunk load
        // alone does not) before the role search, so villagers already saved in them are found.
        for(int x=-8;x<=6;x++) for(int z=-6;z<=8;z++) lobby.getChunkAt(x,z).getEntities();
        npc("liaison","Guild Navigator Liaison",13,87,-11,Villager.Profession.CLERIC);
        npc("exchange","CHOAM Exchange Broker",-82,81,23,Villager.Profession.LIBRARIAN);
        npc("water","Discreet Water Seller",-78,81,110,Villager.Profession.FISHERMAN);
        npc("spice","Discreet Spice Seller",-54,81,110,Villager.Profession.LEATHERWORKER);
    }
    /**
     * Does nothing when a villager already has this role, so repeated calls after loads or builds
     * do not add duplicates.
     */
    private void npc(String role,String name,int x,int y,int z,Villager.Profession profession){
        for(Villager entity:lobby.getEntitiesByClass(Villager.class)) if(role.equals(entity.getPersistentDataContainer().get(roleKey,PersistentDataType.STRING))) return;
        // The spawn callback configures the villager before it enters the world: no AI,
        // invulnerable, persistent, tagged with its role and with no vanilla trades; water and
        // spice sellers get the swamp type, the others desert.
        lobby.spawn(new Location(lobby,x+.5,y,z+.5,180,0),Villager.class,v->{ v.setCustomName(ChatColor.GOLD+name); v.setCustomNameVisible(true); v.setAI(false); v.setSilent(true); v.setInvulnerable(true); v.setPersistent(true); v.setRemoveWhenFarAway(false); v.setProfession(profession); v.setVillagerType(role.equals("water")||role.equals("spice")?Villager.Type.SWAMP:Villager.Type.DESERT); v.getPersistentDataContainer().set(roleKey,PersistentDataType.STRING,role); v.setRecipes(List.of()); });
    }

    @Override public boolean onCommand(CommandSender sender,Command command,String label,String[] args){
        // /lobby teleports only players, and a non-player sender gets no reply.
        if(command.getName().equals("lobby")){ if(sender instanceof Player p) { if(lobby==null) p.sendMessage("The Guild lobby is not loaded."); else p.teleport(lobby.getSpawnLocation()); } return true; }
        if(args.length==0){ sender.sendMessage("/dunelobby build | artwork | verify | reload"); return true; }
        switch(args[0].toLowerCase(Locale.ROOT)){
            // Console-only; the order is load or create the world, place blocks (the builder
            // returns the placement count), add NPCs, save, then write the marker file.
            case "build" -> {
                if(sender instanceof Player) { sender.sendMessage("World creation is console-only."); return true; }
                File target=new File(Bukkit.getWorldContainer(),getConfig().getString("world","guild_lobby"));
                // Refuses when the folder exists or a world is already loaded, so build never runs
                // over existing terrain.
                if(target.exists() || lobby!=null){ sender.sendMessage("Refusing to overwrite an existing world. Import it or choose a new world name."); return true; }
                loadWorld(); long n=new LobbyBuilder(lobby).build(); ensureNpcs(); lobby.save();
                // A failed marker write is only logged, so the build still reports success.
                try { Files.writeString(lobby.getWorldFolder().toPath().resolve("DUNE-LOBBY.txt"),"DuneLobby 1.1.0 / Minecraft Java 1.21.4 / End lighting, opaque enclosure / spawn 0.5 81 10.5 yaw 180\n"); } catch(IOException e){ getLogger().warning(e.toString()); }
                sender.sendMessage("GUILD_BUILD_COMPLETE: "+n+" placements. Run dunelobby artwork, then dunelobby verify.");
            }
            // Does nothing, with no message, when the world is not loaded.
            case "artwork" -> { if(lobby!=null) new LobbyArtwork(this,lobby).install(); }
            // The break exits the switch early; verification runs 10 ticks later on the main
            // thread.
            case "verify" -> { if(lobby==null){ sender.sendMessage("Lobby not loaded.");break;} Bukkit.getScheduler().runTaskLater(this,()->verify(sender),10L); }
            // Prices, book text, server routes and the join and respawn flags are read from config
            // at each use, so reloading takes effect at once; the world name matters only at the
            // next load.
            case "reload" -> { reloadConfig(); sender.sendMessage("Rules, notices, trade prices and routing reloaded."); }
            default -> sender.sendMessage("Unknown lobby operation.");
        }
        return true;
    }

    /**
     * Gathers failure labels from every check into one list rather than stopping at the first,
     * then reports and saves a single result line.
     */
    private void verify(CommandSender sender){
        List<String> failures=new ArrayList<>(); Location s=lobby.getSpawnLocation();
        if(lobby.getEnvironment()!=World.Environment.THE_END) failures.add("environment"); if(lobby.getEnderDragonBattle()!=null) failures.add("dragon battle controller active");
        // Spawn needs a solid block under the feet at y 80 and passable blocks at y 81 and 82.
        if(!lobby.getBlockAt(s.getBlockX(),80,s.getBlockZ()).getType().isSolid() || !lobby.getBlockAt(s.getBlockX(),81,s.getBlockZ()).isPassable() || !lobby.getBlockAt(s.getBlockX(),82,s.getBlockZ()).isPassable()) failures.add("spawn clearance");
        // Flood-fill the walkable positions reachable from spawn within the lobby bounds
        Set<String> seen=new HashSet<>(); ArrayDeque<int[]> todo=new ArrayDeque<>(); todo.add(new int[]{0,81,10});
        // Positions outside x -120..92, y 79..101, z -94..128 or already seen are skipped;
        // non-walkable ones are taken back out of seen, so seen holds only walkable positions and
        // its size is the walkable count.
        while(!todo.isEmpty()){ int[] p=todo.removeFirst(); String k=p[0]+","+p[1]+","+p[2]; if(p[0]<-120||p[0]>92||p[2]<-94||p[2]>128||p[1]<79||p[1]>101||!seen.add(k)) continue; if(!walkable(p[0],p[1],p[2])){ seen.remove(k); continue; }
            // In each horizontal direction it tries the same level, then one up, then one down,
            // and queues only the first walkable one; from 0,81,10 going east it tests 1,81,10,
            // then 1,82,10, then 1,80,10.
            for(int[]d:new int[][]{{1,0},{-1,0},{0,1},{0,-1}}) for(int dy:new int[]{0,1,-1}){ int x=p[0]+d[0],y=p[1]+dy,z=p[2]+d[1]; if(!seen.contains(x+","+y+","+z)&&walkable(x,y,z)){todo.add(new int[]{x,y,z});break;}} }
        int[][] targets={{0,81,10},{-66,81,35},{62,81,-36},{66,81,30},{-66,81,100},{-78,81,-32},{-78,81,109},{-54,81,109}};
        for(int[]p:targets) if(!seen.contains(p[0]+","+p[1]+","+p[2])) failures.add("unreachable "+Arrays.toString(p));
        // Each launch pad is checked at y 83 in its own x and z column.
        for(int[]p:LobbyBuilder.PADS) if(!seen.contains(p[0]+",83,"+p[1])) failures.add("launch pad "+Arrays.toString(p));
        // Each listed column needs an occluding block at y 128.
        for(int[]p:new int[][]{{0,10},{-78,-58},{-66,40},{62,-42},{62,37},{-66,101},{-30,-21},{31,21}}) if(!lobby.getBlockAt(p[0],128,p[1]).getType().isOccluding()) failures.add("missing flat ceiling "+Arrays.toString(p));
        // These four columns sit just outside the flood-fill box and must be occluding at heights
        // 81, 96 and 120.
        for(int y:new int[]{81,96,120}) for(int[]p:new int[][]{{-126,0},{96,0},{0,-98},{0,130}}) if(!lobby.getBlockAt(p[0],y,p[1]).getType().isOccluding()) failures.add("visible sky boundary "+Arrays.toString(p));
        for(String role:List.of("liaison","exchange","water","spice")) if(lobby.getEntitiesByClass(Villager.class).stream().noneMatch(v->role.equals(v.getPersistentDataContainer().get(roleKey,PersistentDataType.STRING)))) failures.add("missing NPC "+role);
        // Counts only item frames carrying the art key; the total must equal
        // LobbyArtwork.tileCount exactly.
        long art=lobby.getEntitiesByClass(ItemFrame.class).stream().filter(v->v.getPersistentDataContainer().has(new NamespacedKey(this,"art"),PersistentDataType.STRING)).count();
        if(art!=LobbyArtwork.tileCount()) failures.add("art frames "+art+" != "+LobbyArtwork.tileCount());
        String result="GUILD_VERIFY "+(failures.isEmpty()?"PASS":"FAIL")+" walkable="+seen.size()+" artwork="+art+" "+failures;
        // The result overwrites verification.txt in the data folder; a write failure is only
        // logged.
        sender.sendMessage(result); try{ Files.writeString(getDataFolder().toPath().resolve("verification.txt"),result+"\n"); }catch(IOException e){ getLogger().warning(e.toString()); }
    }
    /**
     * A position counts as walkable when the block below is solid and the feet and head blocks are
     * passable, with the feet block not liquid.
     */
    private boolean walkable(int x,int y,int z){ return lobby.getBlockAt(x,y-1,z).getType().isSolid()&&lobby.getBlockAt(x,y,z).isPassable()&&!lobby.getBlockAt(x,y,z).isLiquid()&&lobby.getBlockAt(x,y+1,z).isPassable(); }

    /**
     * The teleport runs one tick after the join event; the option defaults to true.
     */
    @EventHandler public void join(PlayerJoinEvent e){ if(lobby!=null&&getConfig().getBoolean("join-at-lobby",true)) Bukkit.getScheduler().runTask(this,()->e.getPlayer().teleport(lobby.getSpawnLocation())); }
    @EventHandler public void respawn(PlayerRespawnEvent e){ if(lobby!=null&&getConfig().getBoolean("respawn-at-lobby",true)) e.setRespawnLocation(lobby.getSpawnLocation()); }
    /**
     * Any move that ends below y 65 in the lobby is sent back to spawn instead.
     */
    @EventHandler public void move(PlayerMoveEvent e){ if(inLobby(e.getPlayer().getWorld())&&e.getTo()!=null&&e.getTo().getY()<65) e.setTo(lobby.getSpawnLocation()); }
    @EventHandler public void damage(EntityDamageEvent e){ if(inLobby(e.getEntity().getWorld())) e.setCancelled(true); }
    /**
     * Only CUSTOM spawns, such as the plugin's own villager spawns, survive; an ender dragon is
     * cancelled whatever the reason.
     */
    @EventHandler public void spawn(CreatureSpawnEvent e){ if(inLobby(e.getLocation().getWorld())&&(e.getEntity() instanceof EnderDragon||e.getSpawnReason()!=CreatureSpawnEvent.SpawnReason.CUSTOM)) e.setCancelled(true); }
    @EventHandler public void breakBlock(BlockBreakEvent e){ if(inLobby(e.getBlock().getWorld())&&!e.getPlayer().hasPermission("dunelobby.build")) e.setCancelled(true); }
    @EventHandler public void placeBlock(BlockPlaceEvent e){ if(inLobby(e.getBlock().getWorld())&&!e.getPlayer().hasPermission("dunelobby.build")) e.setCancelled(true); }
    /**
     * The explosion still happens, but with an empty block list it destroys no blocks.
     */
    @EventHandler public void explode(EntityExplodeEvent e){ if(inLobby(e.getLocation().getWorld())) e.blockList().clear(); }
    @EventHandler public void blockExplode(BlockExplodeEvent e){ if(inLobby(e.getBlock().getWorld())) e.blockList().clear(); }
    @EventHandler public void hanging(HangingBreakEvent e){ if(inLobby(e.getEntity().getWorld())) e.setCancelled(true); }
    @EventHandler public void entityInteract(PlayerInteractEntityEvent e){
        if(!inLobby(e.getPlayer().getWorld())) return;
        // Item frames are cancelled first, so players cannot rotate or take lobby artwork.
        if(e.getRightClicked() instanceof ItemFrame){ e.setCancelled(true); return; }
        // The event is cancelled before the hand check, so the off-hand event is also suppressed,
        // yet only the main hand acts, giving one action per click.
        String role=e.getRightClicked().getPersistentDataContainer().get(roleKey,PersistentDataType.STRING); if(role==null) return; e.setCancelled(true); if(e.getHand()!=EquipmentSlot.HAND) return;
        switch(role){
            // The liaison uses the duneess command when that command exists, otherwise this
            // plugin's own departure menu for arrakis.
            case "liaison" -> { if(Bukkit.getPluginCommand("duneess")!=null) e.getPlayer().performCommand("duneess travel"); else departure(e.getPlayer(),"arrakis"); }
            case "exchange" -> { if(Bukkit.getPluginCommand("dune")!=null) e.getPlayer().performCommand("dune exchange"); else e.getPlayer().sendMessage(ChatColor.GOLD+"CHOAM market integration requires DuneCore on this backend."); }
            case "water","spice" -> trade(e.getPlayer(),role);
        }
    }
    /**
     * Builds a one-recipe merchant screen on the fly rather than using the villager's trades.
     */
    private void trade(Player player,String role){
        boolean water=role.equals("water"); ItemStack result=new ItemStack(water?Material.POTION:Material.ORANGE_DYE); ItemMeta meta=result.getItemMeta();
        meta.setDisplayName(ChatColor.GOLD+(water?"Smuggled drinking water":"Smuggler spice sample")); meta.setLore(List.of("Guild lobby barter goods","Not redeemable for Solaris or faction rewards"));
        if(meta instanceof PotionMeta potion) potion.setBasePotionType(PotionType.WATER); result.setItemMeta(meta);
        // The price is clamped to 1..64 emeralds: 100 in config gives 64, 0 gives 1, and a missing
        // key gives 4 for water or 8 for spice.
        int price=Math.max(1,Math.min(64,getConfig().getInt(water?"water-price-emeralds":"spice-price-emeralds",water?4:8)));
        // Arguments: result, 0 uses so far, 999 maximum uses, no experience reward, 0 villager
        // experience, price multiplier 0.
        @SuppressWarnings("deprecation") MerchantRecipe recipe=new MerchantRecipe(result,0,999,false,0,0);
        recipe.addIngredient(new ItemStack(Material.EMERALD,price)); Merchant merchant=Bukkit.createMerchant(water?"Discreet Water Seller":"Discreet Spice Seller"); merchant.setRecipes(List.of(recipe)); player.openMerchant(merchant,true);
    }

    @EventHandler public void interact(PlayerInteractEvent e){
        // Every right-click on a block in the lobby is cancelled, so doors and containers cannot
        // be used; the off-hand event then stops.
        if(!inLobby(e.getPlayer().getWorld())||e.getClickedBlock()==null||e.getAction()!=Action.RIGHT_CLICK_BLOCK) return; Block b=e.getClickedBlock(); e.setCancelled(true); if(e.getHand()!=EquipmentSlot.HAND) return;
        // A pad's hit area is x within 3 of the pad's x and z from pad z-9 to z-7; a pad at 10,40
        // covers x 7..13, z 31..33. PADS and PLANETS are matched by index.
        int x=b.getX(), z=b.getZ(); for(int i=0;i<LobbyBuilder.PADS.length;i++){ int[]p=LobbyBuilder.PADS[i]; if(Math.abs(x-p[0])<=3&&z>=p[1]-9&&z<=p[1]-7){ departure(e.getPlayer(),LobbyBuilder.PLANETS.get(i)); return; } }
        // Lecterns with z above 0 open the rules and the rest open the news; each config line
        // becomes one dark gray page.
        if(b.getType()==Material.LECTERN){ boolean rules=z>0; List<String> text=getConfig().getStringList(rules?"rules":"news"); ItemStack book=new ItemStack(Material.WRITTEN_BOOK); BookMeta meta=(BookMeta)book.getItemMeta(); meta.setTitle(rules?"Guild Charter":"Guild News"); meta.setAuthor("Spacing Guild"); meta.setPages(text.stream().map(line->ChatColor.DARK_GRAY+line).toList()); book.setItemMeta(meta); e.getPlayer().openBook(book); }
    }
    /**
     * The menu holds a single confirm item in slot 4, the middle of its nine slots.
     */
    private void departure(Player player,String planet){ TravelMenu menu=new TravelMenu(planet); ItemStack confirm=new ItemStack(Material.LIME_CONCRETE); ItemMeta meta=confirm.getItemMeta(); meta.setDisplayName("Confirm departure: "+planet); meta.setLore(List.of("DuneEss fares and access rules apply when installed.")); confirm.setItemMeta(meta); menu.inventory.setItem(4,confirm); player.openInventory(menu.inventory); }

    @EventHandler public void menu(InventoryClickEvent e){
        // Every click is cancelled while a departure menu is the top inventory, including clicks
        // in the player's own inventory.
        if(!(e.getView().getTopInventory().getHolder() instanceof TravelMenu menu)) return; e.setCancelled(true);
        // Raw slot 4 is in the top inventory, so only the confirm item triggers travel.
        if(e.getRawSlot()!=4||!(e.getWhoClicked() instanceof Player player)) return;
        // Clicks within 5000 ms of the last accepted one are ignored; a player with no entry
        // compares against 0 and passes.
        long now=System.currentTimeMillis(); if(now-travelCooldown.getOrDefault(player.getUniqueId(),0L)<5000) return; travelCooldown.put(player.getUniqueId(),now);
        // Runs on the next tick, outside the click event; routes through the duneess command
        // first, then a local world named after the planet, then a proxy server.
        Bukkit.getScheduler().runTask(this,()->{ player.closeInventory(); if(Bukkit.getPluginCommand("duneess")!=null){ player.performCommand("duneess travel "+menu.planet); return; }
            World target=Bukkit.getWorld(menu.planet); if(target!=null){ player.teleport(target.getSpawnLocation()); return; }
            // The server name comes from servers.<planet>; a blank or missing entry ends the
            // attempt.
            String server=getConfig().getString("servers."+menu.planet,""); if(server.isBlank()){ player.sendMessage("No destination configured."); return; }
            // The BungeeCord Connect message is two UTF strings, the word Connect and the server
            // name; no reply comes back, so the player is told that staying here means the
            // transfer failed.
            try(ByteArrayOutputStream bytes=new ByteArrayOutputStream(); DataOutputStream out=new DataOutputStream(bytes)){ out.writeUTF("Connect"); out.writeUTF(server); player.sendPluginMessage(this,"BungeeCord",bytes.toByteArray()); player.sendMessage("Guild departure requested. If you remain here, the destination or proxy is unavailable."); }
            catch(IOException ex){ player.sendMessage("Guild departure could not be requested."); }
        });
    }
    /**
     * Drags are cancelled too, since they do not raise click events.
     */
    @EventHandler public void drag(InventoryDragEvent e){ if(e.getView().getTopInventory().getHolder() instanceof TravelMenu) e.setCancelled(true); }
    /**
     * Drops the cooldown entry on quit, so the map holds only online players.
     */
    @EventHandler public void quit(PlayerQuitEvent e){ travelCooldown.remove(e.getPlayer().getUniqueId()); }
    @Override public void onDisable(){ if(lobby!=null) lobby.save(); }
}
