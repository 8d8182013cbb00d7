// Bukkit stand-in.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    public final Map<String, Plugin> plugins = new HashMap<>();
    private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();

    public Plugin getPlugin(String name) { return plugins.get(name); }
    public void registerEvents(Listener listener, Plugin plugin) { listeners.put(listener, plugin); }

    /**
     * Leaves scheduled tasks running, which Bukkit cancels on disable.
     */
    public void disablePlugin(JavaPlugin plugin) {
        listeners.values().removeIf(plugin::equals);
        plugin.setEnabled(false);
    }

    public void callEvent(Object event) {
        // Runs handlers in registration order, ignoring Bukkit's priorities.
        for (Listener l : listeners.keySet())
            for (Method m : l.getClass().getMethods())
                if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes()[0] == event.getClass())
                    try {
                        m.invoke(l, event);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    }
}
