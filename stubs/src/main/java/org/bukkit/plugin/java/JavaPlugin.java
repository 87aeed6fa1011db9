// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

/** A plug-in: the server makes it from plugin.yml's main class, then enables it. */
public abstract class JavaPlugin {
    private String name; private File dataFolder; private ClassLoader classLoader; private Logger logger; private FileConfiguration config; public boolean enabled;

    /** Called by the server before onEnable. */
    public final void init(String name,File dataFolder,ClassLoader classLoader){
        this.name=name; this.dataFolder=dataFolder; this.classLoader=classLoader; logger=new Logger(name,null){}; logger.setUseParentHandlers(false);
        logger.addHandler(new Handler(){ @Override public void publish(LogRecord r){ Bukkit.getServer().print("["+r.getLevel()+"] ["+name+"] "+r.getMessage()+(r.getThrown()!=null?" "+r.getThrown():"")); } @Override public void flush(){} @Override public void close(){} });
    }
    public void onEnable(){}
    public void onDisable(){}
    public final String getName(){ return name; }
    public final boolean isEnabled(){ return enabled; }
    public final Logger getLogger(){ return logger; }
    public final File getDataFolder(){ return dataFolder; }
    /** A file from the plug-in's jar, or null. */
    public final InputStream getResource(String path){ return classLoader.getResourceAsStream(path); }
    public final Command getCommand(String name){ return Bukkit.getPluginCommand(name); }
    /** Copies the jar's config.yml to the data folder unless one is there. */
    public void saveDefaultConfig(){
        File file=new File(dataFolder,"config.yml"); if(file.exists()) return;
        // A jar without config.yml is ignored here; Bukkit's saveResource throws
        // IllegalArgumentException.
        try(InputStream in=getResource("config.yml")){ if(in==null) return; dataFolder.mkdirs(); Files.copy(in,file.toPath()); } catch(IOException e){ throw new UncheckedIOException(e); }
    }
    public FileConfiguration getConfig(){ if(config==null) reloadConfig(); return config; }
    /** Reads config.yml from the data folder again, the jar's as defaults. */
    public void reloadConfig(){ config=new FileConfiguration(new File(dataFolder,"config.yml"),getResource("config.yml")); }
}
