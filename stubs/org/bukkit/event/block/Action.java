package org.bukkit.event.block;

/** Stand-in for the Bukkit API, not the real one. */
public enum Action {
    RIGHT_CLICK_BLOCK
}
