// Stand-in for Paper's API (Bukkit 1.21.4): only what DuneLobby calls, written from those calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Tasks run on the main thread when their tick comes; asynchronous ones on a thread of their own. */
public class BukkitScheduler {
    private record Task(long due,Runnable run,JavaPlugin plugin) {}
    private final List<Task> tasks=new ArrayList<>(); private long tick;
    public synchronized void runTask(JavaPlugin plugin,Runnable task){ runTaskLater(plugin,task,1); }
    /**
     * A disabled plugin can still schedule here, and its task is skipped later; Bukkit throws
     * IllegalPluginAccessException.
     */
    public synchronized void runTaskLater(JavaPlugin plugin,Runnable task,long delay){ tasks.add(new Task(tick+Math.max(1,delay),task,plugin)); }
    /**
     * A fresh daemon thread per task; Bukkit uses a pool.
     */
    public void runTaskAsynchronously(JavaPlugin plugin,Runnable task){ Thread thread=new Thread(task,plugin.getName()+" async"); thread.setDaemon(true); thread.start(); }
    /** A Future that the main thread completes on the next tick. */
    public <T> Future<T> callSyncMethod(JavaPlugin plugin,Callable<T> task){ FutureTask<T> future=new FutureTask<>(task); runTask(plugin,future); return future; }
    /** One tick: runs every task that has come due, in the order they were scheduled. */
    public void tick(){
        List<Task> due=new ArrayList<>(); synchronized(this){ tick++; tasks.removeIf(t->t.due()<=tick&&due.add(t)); }
        for(Task t:due) try { if(t.plugin().isEnabled()) t.run().run(); } catch(RuntimeException e){ Bukkit.getServer().print("[WARN] Task of "+t.plugin().getName()+" generated an exception: "+e); }
    }
}
