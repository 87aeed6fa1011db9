// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** The loaded plug-ins by name, and the event handlers they registered. */
public class PluginManager {
    public final Map<String,JavaPlugin> plugins=new LinkedHashMap<>();
    private record Handler(Listener listener,Method method,Class<?> type,JavaPlugin plugin) {}
    private final List<Handler> handlers=new ArrayList<>();
    public JavaPlugin getPlugin(String name){ return plugins.get(name); }
    public boolean isPluginEnabled(String name){ JavaPlugin plugin=plugins.get(name); return plugin!=null&&plugin.isEnabled(); }
    /** Collects the listener's @EventHandler methods, each taking one event. */
    public void registerEvents(Listener listener,JavaPlugin plugin){
        // Only public methods count here; Bukkit also finds non-public handlers that the class
        // declares.
        for(Method m:listener.getClass().getMethods()) if(m.isAnnotationPresent(EventHandler.class)&&m.getParameterCount()==1&&Event.class.isAssignableFrom(m.getParameterTypes()[0])) handlers.add(new Handler(listener,m,m.getParameterTypes()[0],plugin));
    }
    /** Calls each enabled plug-in's handler for this event's type, in the order they were registered. */
    public <T extends Event> T callEvent(T event){
        // Handlers run in registration order; Bukkit orders them by EventPriority and honours
        // ignoreCancelled.
        for(Handler h:handlers){ if(h.type()!=event.getClass()||!h.plugin().isEnabled()) continue;
            try { h.method().invoke(h.listener(),event); } catch(IllegalAccessException|InvocationTargetException e){ Bukkit.getServer().print("[SEVERE] Could not pass "+event.getClass().getSimpleName()+" to "+h.plugin().getName()+": "+(e.getCause()!=null?e.getCause():e)); } }
        return event;
    }
}
