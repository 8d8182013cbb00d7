// Bukkit stand-in: the console has every permission.
package org.bukkit.command;

public class ConsoleCommandSender implements CommandSender {
    public void sendMessage(String text) { System.out.println(text); }
    public boolean hasPermission(String perm) { return true; }
    public boolean isOp() { return true; }
}
