/*
 * Loads config.yml from the plugin's data folder into the static fields of CfgVars, first saving
 * the bundled default if the file is missing. Message texts are found by reflection, and the other
 * settings are read by fixed keys.
 */
package cis.bbrains.safetp.configs;

import cis.bbrains.safetp.Main;

import static cis.bbrains.safetp.Func.*;
import static cis.bbrains.safetp.configs.CfgVars.*;

import java.io.File;
import java.lang.reflect.Field;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public class CfgUtils {

    private final Main plug;

    public CfgUtils(Main plugin) {
        plug = plugin;
    }

    /**
     * Fills CfgVars from config.yml; a file that can't be read keeps the values held.
     */
    public boolean main(CommandSender s) {
        YamlConfiguration cfg = new YamlConfiguration();
        try {
            plug.saveDefaultConfig();
            cfg.load(new File(plug.getDataFolder(), "config.yml"));
            // Each public String field is a message: ERR_NO_PERMISSION reads
            // messages.err-no-permission, passed through color. ERR_CONFIG_LOAD and
            // INF_PLUGIN_DISABLED are replaced the same way.
            for (Field f : CfgVars.class.getFields()) {
                if (f.getType() == String.class)
                    f.set(null, color(cfg.getString("messages." + f.getName().toLowerCase().replace('_', '-'))));
            }
        } catch (Exception e) {
            s.sendMessage(ERR_CONFIG_LOAD + e.getMessage());
            return false;
        }
        // Reached only after a good load, so a failed reload leaves these settings unchanged.
        PLUGINS = cfg.getStringList("plugins");
        FLOORS = cfg.getStringList("floors");
        WALLS = cfg.getStringList("walls");
        DELAY = cfg.getInt("delay");
        PROTECT = cfg.getInt("protect");
        CONSOLE = cfg.getBoolean("console");
        OP = cfg.getBoolean("op");
        PERMS = cfg.getBoolean("perms");
        FULL_ACCESS = cfg.getBoolean("full-access");
        CHECK_UPDATES = cfg.getBoolean("check-updates");
        return true;
    }

}
