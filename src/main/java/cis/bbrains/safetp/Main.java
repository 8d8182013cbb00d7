/*
 * Plugin entry point: on enable it loads configuration, then registers commands and events. Either
 * step failing disables the plugin and stops. Otherwise it prints version, authors and website,
 * and can start an update check that reports to the console.
 */
package cis.bbrains.safetp;

import cis.bbrains.safetp.configs.CfgUtils;
import cis.bbrains.safetp.configs.CfgVars;

import static cis.bbrains.safetp.Func.*;
import static cis.bbrains.safetp.configs.CfgVars.*;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        ConsoleCommandSender s = Bukkit.getConsoleSender();
        if (!new CfgUtils(this).main(s)) {
            pluginDisable(this);
            return;
        }
        if (!Register.main(this)) {
            pluginDisable(this);
            return;
        }
        PluginDescriptionFile desc = getDescription();
        sendConsole(INF_VERSION + desc.getVersion());
        sendConsole(INF_AUTHORS + String.join(", ", desc.getAuthors()));
        sendConsole(INF_URL + desc.getWebsite());
        // Runs asynchronously, so enabling finishes before the result arrives.
        if (CfgVars.CHECK_UPDATES) checkUpdates(this, s);
    }

}
