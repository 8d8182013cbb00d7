/*
 * Checks that a plugin named Vault is loaded; if it is not, it sends ERR_VAULT_NOT_FOUND to the
 * console and returns false.
 */
package cis.bbrains.safetp.depends;

import static cis.bbrains.safetp.Func.*;
import static cis.bbrains.safetp.configs.CfgVars.*;

import org.bukkit.Bukkit;

public class Vault {

    public static boolean reg() {
        if (Bukkit.getPluginManager().getPlugin("Vault") != null) return true;
        sendConsole(ERR_VAULT_NOT_FOUND);
        return false;
    }

}
