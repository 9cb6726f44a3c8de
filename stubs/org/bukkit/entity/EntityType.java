package org.bukkit.entity;

/** Stand-in for the Bukkit API, not the real one. */
public enum EntityType {
    FALLING_BLOCK, ENDERMAN
}
