package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API, not the real one: a world whose blocks are AIR unless set. */
public class World {
    private final String name;
    private final Map<String, Material> types = new LinkedHashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Map<String, Material> getTypes() {
        return types;
    }
}
