/*
 * Runs the plugin's main command: once checkArgs reports no error, it lets a permitted sender
 * reload the config or check for updates. With no known subcommand it returns false, so the usage
 * text is sent.
 */
package cis.bbrains.safetp.commands;

import cis.bbrains.safetp.Main;
import cis.bbrains.safetp.configs.CfgUtils;

import static cis.bbrains.safetp.Func.*;
import static cis.bbrains.safetp.configs.CfgVars.*;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class MainCmd implements CommandExecutor {

    /**
     * TabComplete offers these same names, and they are passed to perms.
     */
    static final List<String> SUBCOMMANDS = Arrays.asList("reload", "update");
    private final Main plug;

    public MainCmd(Main plugin) {
        plug = plugin;
    }

    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        // A non-empty result is an error text; returning true then keeps the usage text from being
        // sent as well.
        String err = checkArgs(args);
        if (!err.isEmpty()) {
            s.sendMessage(err);
            return true;
        }
        if (args.length == 0 || !SUBCOMMANDS.contains(args[0])) return false;
        // Past the check above, args[0] is reload or update, so the middle branch is update; the
        // reloaded message is sent only when CfgUtils.main returns true.
        if (!perms(s, args[0])) s.sendMessage(ERR_NO_PERMISSION);
        else if (!args[0].equals("reload")) checkUpdates(plug, s);
        else if (new CfgUtils(plug).main(s)) s.sendMessage(INF_CONFIG_RELOADED);
        return true;
    }

}
