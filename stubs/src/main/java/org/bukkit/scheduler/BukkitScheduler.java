// Bukkit stand-in: a main server thread and an async pool.
package org.bukkit.scheduler;

import java.util.concurrent.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    public final ExecutorService main = Executors.newSingleThreadExecutor();
    private final ExecutorService async = Executors.newCachedThreadPool();

    public void runTask(Plugin plugin, Runnable task) { main.execute(task); }
    public void runTaskAsynchronously(Plugin plugin, Runnable task) { async.execute(task); }
}
