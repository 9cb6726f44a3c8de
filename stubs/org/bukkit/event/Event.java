package org.bukkit.event;

/** Stand-in for the Bukkit API, not the real one: every event here can be cancelled. */
public class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
