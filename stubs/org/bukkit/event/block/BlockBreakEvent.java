package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API, not the real one. */
public class BlockBreakEvent extends BlockEvent {
    public BlockBreakEvent(Block block) {
        super(block);
    }
}
