package org.bukkit.event.block;

import org.bukkit.block.Block;

/** Stand-in for the Bukkit API, not the real one. */
public class BlockDamageEvent extends BlockEvent {
    public BlockDamageEvent(Block block) {
        super(block);
    }
}
