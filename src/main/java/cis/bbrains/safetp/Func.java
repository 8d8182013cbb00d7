/*
 * Shared helpers: permission decisions, colour-code translation, console output, argument
 * validation, a background update check and plugin shutdown. perms settles access by sender type
 * and the CONSOLE, OP, PERMS and FULL_ACCESS flags, using checkPerms for node lookups.
 * checkUpdates fetches a JSON file list and parses versions from the file names. It compares the
 * highest found with the running version and reports one message to the given sender.
 */
package cis.bbrains.safetp;

import cis.bbrains.safetp.configs.CfgVars;

import static cis.bbrains.safetp.configs.CfgVars.*;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

public class Func {

    /**
     * Accepts the specific node, the prefix wildcard or the global "*": arg "reload" checks
     * "bbrains.plugin.reload", then "bbrains.plugin.*", then "*".
     */
    public static boolean checkPerms(CommandSender s, String arg) {
        String perm = "bbrains.plugin.";
        if (s.hasPermission(perm + arg)) return true;
        if (s.hasPermission(perm + "*")) return true;
        if (s.hasPermission("*")) return true;
        return false;
    }

    /**
     * Console gets CONSOLE. With OP on, operators or node holders pass. Otherwise, with PERMS off
     * everyone gets FULL_ACCESS, and with it on the nodes decide.
     */
    public static boolean perms(CommandSender s, String perm) {
        if (s instanceof ConsoleCommandSender) {
            return CONSOLE;
        } else {
            if (OP) {
                return s.isOp() || checkPerms(s, perm);
            } else {
                return !PERMS ? FULL_ACCESS : checkPerms(s, perm);
            }
        }
    }

    public static boolean isAdmin(CommandSender s) {
        // With permissions on, only holders of the global "*" node count as admins.
        return !PERMS ? FULL_ACCESS : s.hasPermission("*");
    }

    public static String color(String text) {
        // Turns '&' codes into Minecraft colour codes, so "&aHi" shows green.
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public static void sendConsole(String text) {
        Bukkit.getConsoleSender().sendMessage(text);
    }

    /**
     * Returns "" when every argument uses only letters, digits, underscore, dot or hyphen;
     * otherwise returns the error text with the first offending argument.
     */
    public static String checkArgs(String[] args) {
        for (String arg : args) {
            if (!arg.matches("[A-Za-z0-9_\\.-]+")) {
                return ERR_FORBIDDEN_CHARS + arg;
            }
        }
        return "";
    }

    public static void checkUpdates(Main plug, CommandSender s) {
        // Network work runs off the server thread; each failure sends one error to the sender and
        // ends the task.
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
            URLConnection connect;
            URL link;
            try {
                link = new URL("https://api.curseforge.com/servermods/files?projectids=700694");
            } catch (Exception e) {
                s.sendMessage(ERR_UPDATES_INCORRECT_LINK);
                return;
            }
            try {
                connect = link.openConnection();
            } catch (Exception e) {
                try {
                    link.openConnection();
                } catch (Exception e1) {
                    s.sendMessage(ERR_UPDATES_NO_CONNECT);
                    return;
                }
                s.sendMessage(ERR_UPDATES_NO_CONNECT);
                return;
            }
            connect.setReadTimeout(5000);
            connect.setDoOutput(true);
            BufferedReader br;
            try {
                br = new BufferedReader(new InputStreamReader(connect.getInputStream()));
            } catch (Exception e) {
                s.sendMessage(ERR_UPDATES_UNKNOW_ERROR);
                return;
            }
            String response;
            try {
                // Only the first line is read, so the whole JSON array must be on it.
                response = br.readLine();
                br.close();
            } catch (IOException e) {
                s.sendMessage(ERR_UPDATES_UNKNOW_ERROR);
                return;
            }
            // A missing reply or anything other than a JSON array counts as an unknown error.
            Object json = response == null ? null : JSONValue.parse(response);
            if (!(json instanceof JSONArray)) {
                s.sendMessage(ERR_UPDATES_UNKNOW_ERROR);
                return;
            }
            JSONArray array = (JSONArray) json;
            if (array.size() == 0) {
                s.sendMessage(ERR_UPDATES_NOTFOUND);
                return;
            }
            float thisVer = 0, getVer = 0, val = 0;
            String name = "";
            String printGetVer = "";
            String[] args;
            String printThisVer = plug.getDescription().getVersion();
            // Versions become major.minor with a two-digit minor so they compare as floats: "1.5"
            // becomes 1.05 and "1.12" becomes 1.12, so 1.12 is newer. At least two dot-separated
            // parts are expected.
            args = printThisVer.split("\\.");
            printThisVer = args[0] + "." + (args[1].length() == 1 ? "0" + args[1] : args[1]);
            thisVer = Float.parseFloat(printThisVer);
            for (int i = 0; i < array.size(); i++) {
                name = (String) ((JSONObject) array.get(i)).get("name");
                // Names containing "src" are skipped. The version is the text after the first
                // hyphen, minus ".jar" and spaces: "Name-1.3.jar" gives "1.03".
                if (name != null && (!name.contains("src"))) {
                    args = name.split("-")[1].replace(".jar", "").replace(" ", "").split("\\.");
                    String ver = args[0] + "." + (args[1].length() == 1 ? "0" + args[1] : args[1]);
                    val = Float.parseFloat(ver);
                    // Keeps the highest version seen; ties keep the earlier entry.
                    if (getVer < val) {
                        getVer = val;
                        printGetVer = ver;
                    }
                }
            }
            // The message fills {GET} with the newest version and {THIS} with the running one,
            // both in padded form.
            if (thisVer < getVer) {
                s.sendMessage(INF_UPDATES_FOUNDED.replace("{GET}", printGetVer).replace("{THIS}", printThisVer));
            } else {
                s.sendMessage(ERR_UPDATES_NOTFOUND);
            }
        });
    }

    public static void pluginDisable(Main plug) {
        sendConsole(INF_PLUGIN_DISABLED);
        // Bukkit unbinds the plugin's listener and command too.
        CfgVars.ISENABLE = false;
        Bukkit.getPluginManager().disablePlugin(plug);
    }

}
