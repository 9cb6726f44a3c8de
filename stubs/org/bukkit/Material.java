package org.bukkit;

/** Stand-in for the Bukkit API, not the real one. */
public enum Material {
    AIR, STONE, ANVIL
}
