// Bukkit stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
    private final Entity entity;
    private boolean cancelled;

    /**
     * Carries no cause or damage, unlike Bukkit.
     */
    public EntityDamageEvent(Entity entity) { this.entity = entity; }
    public Entity getEntity() { return entity; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
}
