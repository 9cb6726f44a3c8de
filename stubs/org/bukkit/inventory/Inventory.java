package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/** Stand-in for the Bukkit API, not the real one. */
public class Inventory {
    private final InventoryType type;

    public Inventory(InventoryType type) {
        this.type = type;
    }

    public InventoryType getType() {
        return type;
    }
}
