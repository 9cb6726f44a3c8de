package org.bukkit.event.inventory;

/** Stand-in for the Bukkit API, not the real one. */
public enum InventoryType {
    ANVIL
}
