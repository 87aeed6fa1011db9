// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Merchant;
import org.bukkit.plugin.java.JavaPlugin;

/** A player on the server; what he was told, shown and sent is kept. */
public class Player extends LivingEntity implements CommandSender {
    private final String name; public final Set<String> permissions=new HashSet<>(); public final List<String> messages=new ArrayList<>(); public final List<byte[]> pluginMessages=new ArrayList<>();
    private InventoryView view; private ItemStack book; private Merchant merchant;
    public Player(String name,Location location){ this.name=name; teleport(location); }
    public String getName(){ return name; }
    @Override public void sendMessage(String message){ messages.add(message); }
    /**
     * Only names added to permissions count here; Bukkit also grants operator and default
     * permissions.
     */
    public boolean hasPermission(String permission){ return permissions.contains(permission); }
    public boolean performCommand(String line){ return Bukkit.getServer().dispatch(this,line); }
    public InventoryView openInventory(Inventory inventory){ merchant=null; return view=new InventoryView(inventory); }
    public InventoryView getOpenInventory(){ return view; }
    public void closeInventory(){ view=null; merchant=null; }
    public void openBook(ItemStack book){ this.book=book; }
    public ItemStack getOpenBook(){ return book; }
    public void openMerchant(Merchant merchant,boolean force){ view=null; this.merchant=merchant; }
    public Merchant getOpenMerchant(){ return merchant; }
    /** Refused unless the plug-in registered this outgoing channel. */
    public void sendPluginMessage(JavaPlugin plugin,String channel,byte[] message){
        // Bukkit throws ChannelNotRegisteredException here and sends only on channels the client
        // registered; here every message is kept.
        if(!Bukkit.getMessenger().isOutgoingChannelRegistered(plugin,channel)) throw new IllegalArgumentException("Channel "+channel+" is not registered for "+plugin.getName());
        pluginMessages.add(message);
    }
}
