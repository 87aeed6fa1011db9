/*
 * Builds framed map artwork in the lobby world from PNG images bundled with the plugin, using the
 * ImageFrame plugin through reflection. install runs as an async task that waits for ImageFrame's
 * stored maps to load. For each panel it then reuses or creates a map split into 128-pixel tiles
 * and hands the map views to mount on the main thread. It waits for each mount before starting the
 * next panel. mount places a copper and blackstone border and reuses or spawns tagged, hidden glow
 * item frames that hold the tiles, and a static flag keeps a second install from starting while
 * one runs.
 */
package com.example.dunelobby;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import javax.imageio.ImageIO;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.BlockFace;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.GlowItemFrame;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.MapMeta;
import org.bukkit.map.MapView;
import org.bukkit.persistence.PersistentDataType;

final class LobbyArtwork {
    private final DuneLobby plugin;
    private final World world;
    private final NamespacedKey key;
    /**
     * Static, so it is shared by every instance; set by compareAndSet in install and cleared in
     * its finally block.
     */
    private static final AtomicBoolean INSTALLING = new AtomicBoolean();
    /**
     * Fixed creator id under which maps are both looked up and created, so a later run finds maps
     * made by an earlier one by owner and name.
     */
    private static final UUID OWNER = UUID.fromString("79a66e02-e519-4489-a153-89f0037d7d11");

    /**
     * (x, y) is the lowest-x, bottom-row frame block and z is the frame plane; width and height
     * count tiles, which are also blocks.
     */
    private record Panel(String name, String file, int x, int y, int z,
                         int width, int height) {}

    /**
     * Names must be unique because they form both map names and frame tags, while image files may
     * repeat; names also decide facing in mount.
     */
    private static final List<Panel> PANELS = List.of(
            new Panel("guild", "guild-navigator.png", -3, 85, 26, 6, 4),
            new Panel("choam", "exchange.png", -88, 85, 20, 5, 3),
            new Panel("expedition", "spice-expedition.png", -54, 85, 20, 5, 3),
            new Panel("news", "news.png", 57, 85, -60, 10, 5),
            new Panel("rules", "rules.png", 58, 85, 17, 8, 5),
            new Panel("smugglers", "smuggler-water-camp.png", -70, 84, 122, 8, 4),
            new Panel("arrakis", "world-0.png", -110, 88, -87, 5, 4),
            new Panel("giedi", "world-1.png", -100, 88, -87, 5, 4),
            new Panel("kaitain", "world-2.png", -90, 88, -87, 5, 4),
            new Panel("caladan", "world-3.png", -68, 88, -87, 5, 4),
            new Panel("sigma", "world-4.png", -58, 88, -87, 5, 4),
            new Panel("navigator_left", "guild-navigator.png", -23, 103, -26, 6, 10),
            new Panel("navigator_right", "arrakis-cover.png", 18, 103, -26, 6, 10),
            new Panel("choam_history_south", "spice-expedition.png", -86, 85, 60, 10, 6),
            new Panel("choam_arrakis_south", "arrakis-cover.png", -56, 85, 60, 10, 6),
            new Panel("news_caladan", "world-3.png", 44, 85, -60, 6, 6),
            new Panel("news_kaitain", "world-2.png", 73, 85, -60, 6, 6),
            new Panel("news_expedition_south", "spice-expedition.png", 47, 85, -22, 8, 6),
            new Panel("news_sandworm_south", "shai-hulud-encounter.png", 69, 85, -22, 8, 6),
            new Panel("charter_sietch_south", "sietch-panorama.png", 45, 85, 56, 10, 6),
            new Panel("charter_arrakis_south", "arrakis-cover.png", 70, 85, 56, 10, 6),
            new Panel("starport_guild_south", "guild-navigator.png", -110, 86, -29, 10, 7),
            new Panel("starport_arrakis_south", "arrakis-cover.png", -59, 86, -29, 10, 7),
            new Panel("smuggler_water", "smuggler-water-camp.png", -85, 84, 84, 8, 5),
            new Panel("smuggler_spice", "smuggler-spice-mission.png", -57, 84, 84, 8, 5));

    LobbyArtwork(DuneLobby plugin, World world) {
        this.plugin = plugin;
        this.world = world;
        this.key = new NamespacedKey(plugin, "art");
    }

    static int tileCount() {
        // Total frames, for example guild alone is 6 x 4 = 24.
        return PANELS.stream().mapToInt(p -> p.width * p.height).sum();
    }

    static int panelCount() {
        return PANELS.size();
    }

    void restore() {
        install();
    }

    void install() {
        // Without ImageFrame nothing is built, and the method only warns.
        if (!Bukkit.getPluginManager().isPluginEnabled("ImageFrame")) {
            plugin.getLogger().warning(
                    "Install ImageFrame 2026.1.5.0 to restore image decorations; structural lobby remains usable.");
            return;
        }
        // A call made while another install is still running is logged and dropped instead of
        // starting a second run.
        if (!INSTALLING.compareAndSet(false, true)) {
            plugin.getLogger().info("Artwork restoration is already running.");
            return;
        }
        // Runs off the main thread because it sleeps and blocks on futures; all world changes go
        // back to the main thread.
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try {
                // ImageFrame types are reached through its own class loader and reflection, so
                // this plugin needs no compile-time link to them.
                ClassLoader cl = Bukkit.getPluginManager().getPlugin("ImageFrame")
                        .getClass().getClassLoader();
                Class<?> main = cl.loadClass("com.loohp.imageframe.ImageFrame");
                Object manager = main.getField("imageMapManager").get(null);
                Class<?> managerType = cl.loadClass(
                        "com.loohp.imageframe.objectholders.ImageMapManager");
                Object storage = managerType.getMethod("getStorage").invoke(manager);
                Class<?> storageType = cl.loadClass(
                        "com.loohp.imageframe.storage.ImageFrameStorage");
                // Wait until ImageFrame has loaded every stored map before looking ours up.
                for (int attempt = 0; ; attempt++) {
                    Set<?> saved = (Set<?>) storageType.getMethod(
                            "getAllImageIndexes").invoke(storage);
                    Collection<?> loaded = (Collection<?>) managerType.getMethod(
                            "getMaps").invoke(manager);
                    // Polls once a second; attempts 0 to 59 sleep, so after roughly 60 seconds
                    // attempt 60 throws and the catch below logs it.
                    if (loaded.size() >= saved.size()) break;
                    if (attempt >= 60) {
                        throw new IllegalStateException(
                                "ImageFrame data did not finish loading; retry dunelobby artwork after checking its logs.");
                    }
                    Thread.sleep(1000);
                }
                Class<?> infoType = cl.loadClass(
                        "com.loohp.imageframe.objectholders.NonUpdatableImageMapCreateInfo");
                Class<?> mapType = cl.loadClass(
                        "com.loohp.imageframe.objectholders.NonUpdatableStaticImageMap");
                Class<?> dithering = cl.loadClass(
                        "com.loohp.imageframe.objectholders.DitheringType");
                Object dither = dithering.getMethod("fromName", String.class)
                        .invoke(null, "floyd-steinberg");
                Class<?> loaders = cl.loadClass(
                        "com.loohp.imageframe.objectholders.ImageMapLoaders");
                // One loader is reused for every panel, with the console as the requesting sender.
                Object loader = loaders.getMethod("getLoader", Class.class, Class.class,
                        String.class, CommandSender.class).invoke(null, mapType,
                        infoType, "image/png", Bukkit.getConsoleSender());
                for (Panel p : PANELS) {
                    String name = "dune_lobby_" + p.name;
                    // A map already stored under this owner and name is reused, so reruns only
                    // import images for missing maps.
                    Object map = managerType.getMethod("getFromCreator",
                            UUID.class, String.class).invoke(manager, OWNER, name);
                    if (map == null) {
                        BufferedImage original;
                        // A missing resource throws and aborts the whole run, leaving later panels
                        // uninstalled.
                        try (InputStream input = plugin.getResource("artwork/" + p.file)) {
                            if (input == null) {
                                throw new IllegalStateException("Missing artwork " + p.file);
                            }
                            original = ImageIO.read(input);
                        }
                        // The image is stretched to exactly width*128 by height*128, for example
                        // 768 x 512 for guild, without keeping its aspect ratio.
                        BufferedImage canvas = new BufferedImage(
                                p.width * 128, p.height * 128, BufferedImage.TYPE_INT_ARGB);
                        Graphics2D g = canvas.createGraphics();
                        g.drawImage(original, 0, 0, canvas.getWidth(), canvas.getHeight(), null);
                        g.dispose();
                        // One 128x128 tile per map, row by row.
                        BufferedImage[] tiles = new BufferedImage[p.width * p.height];
                        for (int i = 0; i < tiles.length; i++) {
                            // Tile i comes from column i % width and row i / width; with width 6,
                            // i = 7 reads pixel (128, 128).
                            tiles[i] = canvas.getSubimage((i % p.width) * 128,
                                    (i / p.width) * 128, 128, 128);
                        }
                        Object info = infoType.getConstructor(managerType, String.class,
                                BufferedImage[].class, int.class, int.class, dithering,
                                UUID.class).newInstance(manager, name, tiles, p.width,
                                p.height, dither, OWNER);
                        // Blocks this async thread until ImageFrame finishes building the map,
                        // then registers it with the manager.
                        map = ((Future<?>) loader.getClass()
                                .getMethod("create", infoType).invoke(loader, info)).get();
                        managerType.getMethod("addMap", cl.loadClass(
                                "com.loohp.imageframe.objectholders.ImageMap"))
                                .invoke(manager, map);
                    }
                    @SuppressWarnings("unchecked")
                    List<MapView> views = (List<MapView>) map.getClass()
                            .getMethod("getMapViews").invoke(map);
                    // Mounting must touch the world on the main thread; get() waits so panels
                    // mount in order and a mount failure surfaces here.
                    Bukkit.getScheduler().callSyncMethod(plugin, () -> {
                        mount(p, views);
                        return null;
                    }).get();
                }
                // Reached only when every panel succeeded; the save and log run on the main
                // thread.
                Bukkit.getScheduler().runTask(plugin, () -> {
                    world.save();
                    plugin.getLogger().info("GUILD_ARTWORK_COMPLETE: "
                            + PANELS.size() + " ImageFrame panels installed.");
                });
            } catch (Exception e) {
                // Panels mounted before the failure stay in place.
                plugin.getLogger().log(Level.SEVERE, "ImageFrame artwork failed", e);
            } finally {
                INSTALLING.set(false);
            }
        });
    }

    private void mount(Panel p, List<MapView> views) {
        // Indexes every tagged frame in the world by tag so a rerun reuses frames instead of
        // spawning duplicates.
        Map<String, ItemFrame> existing = new HashMap<>();
        for (ItemFrame frame : world.getEntitiesByClass(ItemFrame.class)) {
            String tag = frame.getPersistentDataContainer()
                    .get(key, PersistentDataType.STRING);
            if (tag != null) existing.put(tag, frame);
        }
        boolean facesNorth = p.name.equals("guild") || p.name.equals("smugglers")
                || p.name.endsWith("_south");
        // The backing plane is one block behind the frames: z + 1 when they face north, z - 1
        // otherwise.
        int backing = p.z + (facesNorth ? 1 : -1);
        // Ring one block outside the grid, for example width 6 at x = -3 covers x from -4 to 3.
        for (int x = p.x - 1; x <= p.x + p.width; x++) {
            for (int y = p.y - 1; y <= p.y + p.height; y++) {
                if (x == p.x - 1 || x == p.x + p.width
                        || y == p.y - 1 || y == p.y + p.height) {
                    world.getBlockAt(x, y, backing).setType(
                            Material.WAXED_CUT_COPPER, false);
                }
            }
        }
        // Pillars two blocks out on each side, each topped by a lantern one block above the
        // border.
        for (int x : new int[] {p.x - 2, p.x + p.width + 1}) {
            for (int y = p.y - 1; y <= p.y + p.height; y++) {
                world.getBlockAt(x, y, backing).setType(
                        Material.CHISELED_POLISHED_BLACKSTONE, false);
            }
            world.getBlockAt(x, p.y + p.height + 1, backing)
                    .setType(Material.LANTERN, false);
        }
        for (int row = 0; row < p.height; row++) {
            for (int col = 0; col < p.width; col++) {
                // A viewer of a north-facing panel looks south and sees x decrease to the right,
                // so columns are mirrored; guild col 0 lands at x = 2.
                int x = p.x + (facesNorth ? p.width - 1 - col : col);
                // Row 0 is the top row, at y = p.y + height - 1.
                int y = p.y + p.height - 1 - row;
                int z = p.z;
                // Row and column in the tag tie each frame to its tile across runs.
                String tag = p.name + ":" + row + ":" + col;
                BlockFace face = facesNorth ? BlockFace.NORTH : BlockFace.SOUTH;
                if (facesNorth) {
                    // Clears the block in front of a north-facing frame.
                    world.getBlockAt(x, y, z - 1).setType(Material.AIR, false);
                }
                // Each frame gets a solid block behind it and an empty block of its own.
                world.getBlockAt(x, y, z + (facesNorth ? 1 : -1))
                        .setType(Material.POLISHED_BLACKSTONE, false);
                world.getBlockAt(x, y, z).setType(Material.AIR, false);
                ItemFrame frame = existing.get(tag);
                // A reused frame whose facing or x column no longer matches is removed and
                // replaced.
                if (frame != null && (frame.getFacing() != face
                        || frame.getLocation().getBlockX() != x)) {
                    frame.remove();
                    frame = null;
                }
                if (frame == null) {
                    // Facing is set in the spawn consumer, before the frame joins the world, and
                    // spawn uses the block centre.
                    frame = world.spawn(new Location(world, x + .5D, y + .5D, z + .5D),
                            GlowItemFrame.class, created -> created.setFacingDirection(face, true));
                }
                // Frames stay hidden, fixed, invulnerable and persistent; the tag is rewritten on
                // reused frames too.
                frame.setVisible(false);
                frame.setFixed(true);
                frame.setInvulnerable(true);
                frame.setPersistent(true);
                frame.getPersistentDataContainer().set(key, PersistentDataType.STRING, tag);
                ItemStack item = new ItemStack(Material.FILLED_MAP);
                MapMeta meta = (MapMeta) item.getItemMeta();
                // The view index row * width + col matches the tile order built in install.
                meta.setMapView(views.get(row * p.width + col));
                item.setItemMeta(meta);
                frame.setItem(item, false);
            }
        }
    }

}
