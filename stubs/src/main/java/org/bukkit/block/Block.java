// Bukkit stand-in.
package org.bukkit.block;

public class Block {
    private final String type;

    public Block(String type) { this.type = type; }
    /**
     * Returns a name string, where Bukkit returns a Material.
     */
    public String getType() { return type; }
}
