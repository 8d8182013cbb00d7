// Bukkit stand-in.
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Player implements Entity, CommandSender {
    private final String name;
    private final List<String> perms;

    public Player(String name, List<String> perms) {
        this.name = name;
        this.perms = perms;
    }

    public void sendMessage(String text) { System.out.println("[" + name + "] " + text); }
    /**
     * Only listed names count; Bukkit also grants ops any unregistered permission.
     */
    public boolean hasPermission(String perm) { return perms.contains(perm); }
    public boolean isOp() { return perms.contains("op"); }

    public void teleport(Location to) {
        PlayerTeleportEvent e = new PlayerTeleportEvent(this, to);
        Bukkit.getPluginManager().callEvent(e);
        if (!e.isCancelled()) System.out.println(name + " is at " + to);
    }
}
