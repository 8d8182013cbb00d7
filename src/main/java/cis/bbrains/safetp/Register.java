/*
 * Binds the safetp command's executor and tab completer and the Events listener. It returns
 * Vault.reg(), whose false makes Main disable the plugin.
 */
package cis.bbrains.safetp;

import cis.bbrains.safetp.commands.MainCmd;
import cis.bbrains.safetp.commands.TabComplete;
import cis.bbrains.safetp.depends.Vault;

import org.bukkit.Bukkit;

public class Register {

    public static boolean main(Main plug) {
        plug.getCommand("safetp").setExecutor(new MainCmd(plug));
        plug.getCommand("safetp").setTabCompleter(new TabComplete());
        Bukkit.getPluginManager().registerEvents(new Events(plug), plug);
        return Vault.reg();
    }

}
