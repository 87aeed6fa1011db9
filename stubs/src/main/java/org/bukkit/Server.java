// Stand-in for Paper's server (Bukkit 1.21.4 API): only what DuneLobby calls, written from those calls.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/** The host: world container, worlds, plug-ins, commands, joining players, console and the tick loop. */
public class Server {
    public final File container; public final List<String> log=Collections.synchronizedList(new ArrayList<>());
    final Map<String,World> worlds=new LinkedHashMap<>(); final Map<String,Command> commands=new LinkedHashMap<>();
    public final PluginManager pluginManager=new PluginManager(); public final BukkitScheduler scheduler=new BukkitScheduler(); public final Messenger messenger=new Messenger();
    public final CommandSender console=this::print;

    public Server(File container){ this.container=container; }

    /** Starts as Paper does: the default world, ImageFrame when asked, then each jar in plugins/. */
    public static Server start(File container,boolean imageFrame) throws Exception {
        Server server=new Server(container); Bukkit.server=server; server.createWorld(new WorldCreator("world"));
        if(imageFrame) server.enable(server.init(new com.loohp.imageframe.ImageFrame(),"ImageFrame",ClassLoader.getSystemClassLoader()));
        // Jars load in file-name order, and plugin.yml depend and softdepend entries are ignored,
        // whereas Paper orders plug-ins by those entries.
        File[] jars=new File(container,"plugins").listFiles((d,n)->n.endsWith(".jar")); if(jars!=null){ Arrays.sort(jars); for(File jar:jars){ URLClassLoader cl=new URLClassLoader(new URL[]{jar.toURI().toURL()},Server.class.getClassLoader()); server.load(cl,cl.findResource("plugin.yml")); } }
        return server;
    }

    /** Loads and enables the plug-in that plugin.yml at this address describes, its classes from the given loader. */
    @SuppressWarnings("unchecked") public JavaPlugin load(ClassLoader cl,URL description) throws Exception {
        Map<String,Object> yml; try(InputStream in=description.openStream()){ yml=new Yaml().load(in); }
        JavaPlugin plugin=init((JavaPlugin)Class.forName((String)yml.get("main"),true,cl).getDeclaredConstructor().newInstance(),(String)yml.get("name"),cl);
        // Only command names are registered; aliases declared in plugin.yml are ignored, unlike
        // Paper, which registers them too.
        Object declared=yml.get("commands"); if(declared instanceof Map) for(String name:((Map<String,Object>)declared).keySet()) commands.put(name,new Command(name,plugin));
        // Each plug-in is enabled as soon as it is made, and onLoad is never called, whereas Paper
        // calls onLoad on every plug-in before enabling any.
        enable(plugin); return plugin;
    }
    JavaPlugin init(JavaPlugin plugin,String name,ClassLoader cl){ plugin.init(name,new File(new File(container,"plugins"),name),cl); pluginManager.plugins.put(name,plugin); return plugin; }
    /**
     * Only a RuntimeException is caught and logged, whereas Paper catches any Throwable thrown
     * while enabling.
     */
    void enable(JavaPlugin plugin){ print("[INFO] Enabling "+plugin.getName()); try { plugin.onEnable(); plugin.enabled=true; } catch(RuntimeException e){ print("[SEVERE] Error occurred while enabling "+plugin.getName()+": "+e); } }

    public void print(String line){ log.add(line); System.out.println(line); }
    public Command command(String name){ return commands.get(name); }
    /** Runs a command line as this sender: the named command's executor, with its label and arguments. */
    public boolean dispatch(CommandSender sender,String line){
        String[] words=line.trim().split("\\s+"); Command command=commands.get(words[0].toLowerCase());
        if(command==null){ sender.sendMessage("Unknown command. Type \"/help\" for help."); return false; }
        try { return command.execute(sender,words[0],Arrays.copyOfRange(words,1,words.length)); }
        catch(RuntimeException e){ print("[SEVERE] Unhandled exception executing '"+line+"': "+e); sender.sendMessage("An internal error occurred while attempting to perform this command"); return false; }
    }
    public World createWorld(WorldCreator creator){ return worlds.computeIfAbsent(creator.name(),n->World.open(new File(container,n),creator)); }
    public void tick(){ for(World world:worlds.values()) world.tick(); scheduler.tick(); }

    /** A player joins in the default world's spawn; PlayerJoinEvent is fired. */
    public Player join(String name){ Player player=new Player(name,worlds.get("world").getSpawnLocation()); pluginManager.callEvent(new PlayerJoinEvent(player)); return player; }
    public void quit(Player player){ pluginManager.callEvent(new PlayerQuitEvent(player)); }

    /** Disables the plug-ins, last enabled first, then saves every world. */
    public void stop(){ List<JavaPlugin> plugins=new ArrayList<>(pluginManager.plugins.values()); Collections.reverse(plugins);
        for(JavaPlugin plugin:plugins) if(plugin.isEnabled()){ print("[INFO] Disabling "+plugin.getName()); try { plugin.onDisable(); } catch(RuntimeException e){ print("[SEVERE] Error occurred while disabling "+plugin.getName()+": "+e); } plugin.enabled=false; }
        for(World world:worlds.values()) world.save(); print("[INFO] Saved the worlds; stopped.");
    }

    /** java -jar in the server folder: 20 ticks a second, each standard-input line a console command; stop or end of input stops. */
    public static void main(String[] args) throws Exception {
        Server server=start(new File(".").getAbsoluteFile(),true); LinkedBlockingQueue<String> lines=new LinkedBlockingQueue<>();
        Thread reader=new Thread(()->{ try(BufferedReader in=new BufferedReader(new InputStreamReader(System.in))){ for(String l;(l=in.readLine())!=null;) lines.add(l); } catch(Exception e){ server.print("[SEVERE] "+e); } lines.add("stop"); }); reader.setDaemon(true); reader.start();
        for(long next=System.currentTimeMillis();;next+=50){
            server.tick();
            for(String line;(line=lines.poll())!=null;){ if(line.isBlank()) continue; if(line.trim().equals("stop")){ server.stop(); System.exit(0); } server.dispatch(server.console,line); }
            Thread.sleep(Math.max(0,next+50-System.currentTimeMillis()));
        }
    }
}
