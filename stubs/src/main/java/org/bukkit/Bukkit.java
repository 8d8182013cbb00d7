// Bukkit stand-in.
package org.bukkit;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
    /**
     * Set by Server.start; Bukkit asks its registered Server instead.
     */
    static ConsoleCommandSender console;
    static PluginManager manager;
    static BukkitScheduler scheduler;

    public static ConsoleCommandSender getConsoleSender() { return console; }
    public static PluginManager getPluginManager() { return manager; }
    public static BukkitScheduler getScheduler() { return scheduler; }
}
