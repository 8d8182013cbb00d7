// Bukkit stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
    private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
    private final File dataFolder = new File("plugins", description.getName());
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private boolean enabled;

    {
        description.getCommands().forEach((name, c) -> commands.put(name, new PluginCommand(c.get("usage"))));
    }

    public PluginDescriptionFile getDescription() { return description; }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
    public boolean isEnabled() { return enabled; }
    public void onEnable() {}

    public void setEnabled(boolean enabled) {
        // Enabling always calls onEnable, even when already on, and disabling calls nothing;
        // Bukkit acts only on a change and runs onDisable.
        if (this.enabled = enabled) onEnable();
    }

    public void saveDefaultConfig() throws IOException {
        File file = new File(dataFolder, "config.yml");
        dataFolder.mkdirs();
        if (!file.exists()) Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
    }
}
