/*
 * Makes plugin-driven teleports checked and delayed. The first teleport event is cancelled, and
 * the destination blocks are tested against FLOORS and WALLS. A background task then counts down
 * DELAY seconds, records a PROTECT expiry in MAPGOD, marks the player in MAPTP and re-issues the
 * teleport on the main thread. MAPTP lets that re-issued event through once. Quitting clears both
 * maps, and the damage handler cancels damage until the stored expiry passes.
 */
package cis.bbrains.safetp;

import static cis.bbrains.safetp.configs.CfgVars.*;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

public class Events implements Listener {

    private final Main plug;
    private static List<Player> MAPTP = new Vector<>();
    public static Hashtable<Player, Long> MAPGOD = new Hashtable<>();

    Events(Main plugin) {
        plug = plugin;
    }

    @EventHandler
    public void playerTeleport(PlayerTeleportEvent e) {
        Player p = e.getPlayer();
        // This is the player's own re-issued teleport. Removing the marker lets this one through
        // uncancelled, while the next teleport is checked again.
        if (MAPTP.contains(p)) {
            MAPTP.remove(MAPTP.indexOf(p));
        } else {
            // An empty PLUGINS list handles every teleport; otherwise only teleports traced to a
            // listed name are handled.
            if (PLUGINS.size() != 0) {
                // Only handle teleports whose call stack mentions one of the configured plugins
                String st = Arrays.asList(Thread.currentThread().getStackTrace()).toString();
                for (String key : PLUGINS) {
                    if (st.contains(key)) {
                        teleport(e);
                        return;
                    }
                }
            } else {
                teleport(e);
            }
        }
    }

    private void teleport(PlayerTeleportEvent e) {
        e.setCancelled(true);
        Player p = e.getPlayer();
        Location loc = e.getTo();
        // With both lists empty, no block checks run and only the delay and protection apply.
        if (FLOORS.size() != 0 || WALLS.size() != 0) {
            World world = loc.getWorld();
            int x = loc.getBlockX();
            int y = loc.getBlockY();
            int z = loc.getBlockZ();
            // Blocks are read relative to the destination: for y=64, floor is y=63, feet y=64,
            // head y=65.
            String floor = new Location(world, x, y - 1, z).getBlock().getType().toString();
            String feet = loc.getBlock().getType().toString();
            String head = new Location(world, x, y + 1, z).getBlock().getType().toString();
            if (FLOORS.size() != 0 && WALLS.size() != 0) {
                // FLOORS lists forbidden floor types, and WALLS lists types allowed where the body
                // stands, so one bad block refuses the teleport.
                if (FLOORS.contains(floor) || !WALLS.contains(feet) || !WALLS.contains(head)) {
                    p.sendMessage(ERR_BLOCK_PROH_TELEPORT);
                    return;
                }
            } else if (FLOORS.size() != 0) {
                if (FLOORS.contains(floor)) {
                    p.sendMessage(ERR_BLOCK_PROH_TELEPORT);
                    return;
                }
            } else if (WALLS.size() != 0) {
                if (!WALLS.contains(feet) || !WALLS.contains(head)) {
                    p.sendMessage(ERR_BLOCK_PROH_TELEPORT);
                    return;
                }
            }
        }
        // Runs off the server thread so the one-second sleeps do not stall the game.
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
            if (DELAY != 0) {
                if (!INF_TELEPORTATION_DELAY_STARTED.isEmpty()) p.sendMessage(INF_TELEPORTATION_DELAY_STARTED);
                // Counts down from DELAY to 1, so DELAY=3 sends 3, 2, 1 with about three seconds
                // of waiting; an interrupt sends an error and the countdown continues.
                for (int i = DELAY; i != 0; i--) {
                    try {
                        if (!INF_TELEPORTATION_DELAY.isEmpty()) p.sendMessage(INF_TELEPORTATION_DELAY + i);
                        Thread.sleep(1000);
                    } catch (InterruptedException er) {
                        p.sendMessage(ERR_TELEPORTATION_DELAY);
                    }
                }
            }
            // Stores an absolute expiry in milliseconds: PROTECT=5 gives now plus 5000.
            if (PROTECT != 0) MAPGOD.put(p, System.currentTimeMillis() + (PROTECT * 1000));
            // The marker must exist before the teleport is scheduled, or playerTeleport would
            // cancel it again.
            MAPTP.add(p);
            // Player teleports must happen on the main thread, hence runTask from this background
            // task.
            Bukkit.getScheduler().runTask(plug, () -> p.teleport(loc));
            if (!INF_TELEPORTATION.isEmpty()) p.sendMessage(INF_TELEPORTATION);
        });
    }

    @EventHandler
    public void playerLeave(PlayerQuitEvent e) {
        Bukkit.getScheduler().runTaskAsynchronously(plug, () -> {
            Player p = e.getPlayer();
            if (MAPTP.contains(p)) MAPTP.remove(MAPTP.indexOf(p));
            if (MAPGOD.containsKey(p)) MAPGOD.remove(p);
        });
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        if (!(e.getEntity() instanceof Player)) return;
        Player p = (Player) e.getEntity();
        if (!MAPGOD.containsKey(p)) return;
        // Expired entries are removed lazily, on the first damage after the expiry time.
        if (MAPGOD.get(p) > System.currentTimeMillis()) {
            if (!INF_YOU_PROTECTED.isEmpty()) p.sendMessage(INF_YOU_PROTECTED);
            e.setCancelled(true);
        } else MAPGOD.remove(p);
    }

}
