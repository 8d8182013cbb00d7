// Bukkit stand-in.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> yml;

    /**
     * Skips Bukkit's check that name, main and version are present.
     */
    public PluginDescriptionFile(InputStream in) { yml = new Yaml().load(in); }
    public String getName() { return (String) yml.get("name"); }
    public String getMain() { return (String) yml.get("main"); }
    public String getVersion() { return (String) yml.get("version"); }
    public List<String> getAuthors() { return (List<String>) yml.get("authors"); }
    public String getWebsite() { return (String) yml.get("website"); }
    public Map<String, Map<String, String>> getCommands() { return (Map<String, Map<String, String>>) yml.get("commands"); }
}
