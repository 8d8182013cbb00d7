/*
 * Offers, for the first argument only, each MainCmd subcommand that starts with the typed text and
 * passes perms for the sender; at any other position the list is empty.
 */
package cis.bbrains.safetp.commands;

import static cis.bbrains.safetp.Func.*;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class TabComplete implements TabCompleter {

    @Override
    public List<String> onTabComplete(CommandSender s, Command cmd, String alias, String[] args) {
        List<String> list = new ArrayList<>();
        if (args.length != 1) return list;
        for (String sub : MainCmd.SUBCOMMANDS) {
            if (sub.startsWith(args[0]) && perms(s, sub)) list.add(sub);
        }
        return list;
    }

}
