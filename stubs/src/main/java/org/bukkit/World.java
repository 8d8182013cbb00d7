// Bukkit stand-in: blocks by position, AIR where none was set.
package org.bukkit;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class World {
    final Map<String, String> blocks = new ConcurrentHashMap<>();
}
