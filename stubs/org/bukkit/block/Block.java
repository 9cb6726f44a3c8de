/*
 * Reads and writes its type in the world's map under an "x y z" key.
 */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** Stand-in for the Bukkit API, not the real one. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;

    public Block(World world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType() {
        return world.getTypes().getOrDefault(x + " " + y + " " + z, Material.AIR);
    }

    public void setType(Material type) {
        world.getTypes().put(x + " " + y + " " + z, type);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
