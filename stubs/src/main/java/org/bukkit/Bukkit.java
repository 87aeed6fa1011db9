// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Merchant;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/** Static access to the running server. */
public final class Bukkit {
    static Server server;
    private Bukkit(){}
    public static Server getServer(){ return server; }
    public static PluginManager getPluginManager(){ return server.pluginManager; }
    public static BukkitScheduler getScheduler(){ return server.scheduler; }
    public static Messenger getMessenger(){ return server.messenger; }
    public static CommandSender getConsoleSender(){ return server.console; }
    public static File getWorldContainer(){ return server.container; }
    public static World createWorld(WorldCreator creator){ return server.createWorld(creator); }
    /**
     * The name must match exactly here, whereas Paper looks worlds up by name ignoring case.
     */
    public static World getWorld(String name){ return server.worlds.get(name); }
    /** Null unless a plug-in's plugin.yml declares the command. */
    public static Command getPluginCommand(String name){ return server.command(name); }
    public static Inventory createInventory(InventoryHolder holder,int size,String title){ return new Inventory(holder,size,title); }
    public static Merchant createMerchant(String title){ return new Merchant(title); }
}
