// Bukkit stand-in.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
    public static String translateAlternateColorCodes(char code, String text) {
        // Unlike Bukkit, this leaves the letter after the code in its own case.
        return text.replaceAll(Pattern.quote(String.valueOf(code)) + "(?=[0-9A-FK-ORa-fk-or])", "\u00a7");
    }
}
