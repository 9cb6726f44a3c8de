/*
 * Keeps player, action and clicked block, subclassing BlockEvent, which Bukkit's does not.
 */
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockEvent;

/** Stand-in for the Bukkit API, not the real one. */
public class PlayerInteractEvent extends BlockEvent {
    private final Player player;
    private final Action action;

    public PlayerInteractEvent(Player player, Action action, Block clickedBlock) {
        super(clickedBlock);
        this.player = player;
        this.action = action;
    }

    public Player getPlayer() {
        return player;
    }

    public Action getAction() {
        return action;
    }

    public Block getClickedBlock() {
        return getBlock();
    }
}
