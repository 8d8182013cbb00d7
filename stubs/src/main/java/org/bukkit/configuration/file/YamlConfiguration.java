// Bukkit stand-in, on SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<?, ?> root;

    public void load(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            root = (Map<?, ?>) new Yaml().load(in);
        }
    }

    private Object get(String path) {
        Object value = root;
        for (String key : path.split("\\.")) value = ((Map<?, ?>) value).get(key);
        return value;
    }

    public String getString(String path) { return Objects.toString(get(path), null); }
    /**
     * For missing keys, getInt and getBoolean throw and getStringList gives null; Bukkit returns
     * 0, false and an empty list.
     */
    public int getInt(String path) { return (Integer) get(path); }
    public boolean getBoolean(String path) { return (Boolean) get(path); }

    public List<String> getStringList(String path) { return (List<String>) get(path); }
}
