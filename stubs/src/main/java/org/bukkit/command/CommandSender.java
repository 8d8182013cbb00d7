// Bukkit stand-in.
package org.bukkit.command;

/**
 * Unlike Bukkit's CommandSender, this stub declares no getName or getServer and does not extend
 * Permissible.
 */
public interface CommandSender {
    void sendMessage(String text);

    boolean hasPermission(String perm);

    boolean isOp();
}
