// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A YAML file read by dotted paths; what it lacks is taken from the defaults, then from the caller's. */
public class FileConfiguration {
    private final Map<?,?> values, defaults;
    public FileConfiguration(File file,InputStream defaults){ values=file.isFile()?read(file):Map.of(); this.defaults=defaults==null?Map.of():read(defaults); }
    private static Map<?,?> read(Object source){
        // Read errors throw here; Bukkit's loadConfiguration logs them and keeps an empty
        // configuration.
        try(InputStream in=source instanceof File f?new FileInputStream(f):(InputStream)source){ Object o=new Yaml().load(in); return o instanceof Map<?,?> m?m:Map.of(); } catch(IOException e){ throw new UncheckedIOException(e); }
    }
    private static Object find(Map<?,?> map,String path){ Object o=map; for(String part:path.split("\\.")) o=o instanceof Map<?,?> m?m.get(part):null; return o; }
    public Object get(String path){ Object o=find(values,path); return o!=null?o:find(defaults,path); }
    public String getString(String path,String def){ Object o=get(path); return o instanceof Map||o instanceof List||o==null?def:o.toString(); }
    public boolean getBoolean(String path,boolean def){ return get(path) instanceof Boolean b?b:def; }
    public int getInt(String path,int def){ return get(path) instanceof Number n?n.intValue():def; }
    /**
     * Maps, lists and nulls become text here; Bukkit skips such elements.
     */
    public List<String> getStringList(String path){ return get(path) instanceof List<?> l?l.stream().map(String::valueOf).toList():List.of(); }
}
