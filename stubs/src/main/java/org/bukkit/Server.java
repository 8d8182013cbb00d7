// Stand-in for a Bukkit server: loads the plugin on the class path and runs console lines.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    public static final Map<String, Player> players = new HashMap<>();
    private static final World world = new World();
    private static JavaPlugin plugin;

    // A fresh server each call; other plugins named are placeholders.
    public static JavaPlugin start(String... otherPlugins) throws Exception {
        Bukkit.console = new ConsoleCommandSender();
        Bukkit.manager = new PluginManager();
        Bukkit.scheduler = new BukkitScheduler();
        players.clear();
        world.blocks.clear();
        for (String name : otherPlugins) Bukkit.manager.plugins.put(name, new Plugin() {});
        String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
        plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        Bukkit.scheduler.main.submit(() -> plugin.setEnabled(true)).get();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.equals("stop");) run(line);
        System.exit(0);
    }

    // Runs on the main thread; "NAME: " in front makes a line that player's.
    public static void run(String... lines) {
        for (String line : lines)
            try {
                Bukkit.scheduler.main.submit(() -> command(line.trim().split(" +"))).get();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    private static void command(String[] a) {
        CommandSender sender = Bukkit.console;
        if (a[0].endsWith(":")) {
            sender = players.get(a[0].replace(":", ""));
            a = Arrays.copyOfRange(a, 1, a.length);
        }
        Player p = a.length > 1 ? players.get(a[1]) : null;
        String[] rest = Arrays.copyOfRange(a, Math.min(2, a.length), a.length);
        // Unlike Bukkit's Server interface, this runs test lines: join NAME PERMS..., block X Y Z
        // TYPE, tp NAME X Y Z, quit NAME, tab COMMAND ARGS and damage NAME. Anything else runs a
        // plugin command, or prints Unknown command when there is none or the plugin is disabled.
        switch (a[0]) {
            case "join": players.put(a[1], new Player(a[1], Arrays.asList(rest))); break;
            case "block": world.blocks.put(a[1] + " " + a[2] + " " + a[3], a[4]); break;
            case "tp": p.teleport(new Location(world, Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]))); break;
            case "quit": Bukkit.manager.callEvent(new PlayerQuitEvent(players.remove(a[1]))); break;
            case "tab": System.out.println(plugin.getCommand(a[1]).tabComplete(sender, a[1], rest)); break;
            case "damage":
                EntityDamageEvent e = new EntityDamageEvent(p);
                Bukkit.manager.callEvent(e);
                System.out.println(a[1] + (e.isCancelled() ? " takes no damage" : " is hurt"));
                break;
            default:
                PluginCommand c = plugin.getCommand(a[0]);
                if (c == null || !plugin.isEnabled()) System.out.println("Unknown command: " + a[0]);
                else c.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
        }
    }
}
