/*
 * Carries the kind of entity changing a block.
 */
package org.bukkit.event.entity;

import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockEvent;

/** Stand-in for the Bukkit API, not the real one. */
public class EntityChangeBlockEvent extends BlockEvent {
    private final EntityType entityType;

    public EntityChangeBlockEvent(EntityType entityType, Block block) {
        super(block);
        this.entityType = entityType;
    }

    public EntityType getEntityType() {
        return entityType;
    }
}
