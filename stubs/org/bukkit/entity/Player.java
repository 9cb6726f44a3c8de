/*
 * Prints messages and opened screens under the player's name.
 */
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

/** Stand-in for the Bukkit API, not the real one: a player, whose messages and screens are printed. */
public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    private boolean op;
    private boolean sneaking;
    private Block target;

    public Player(String name, Block target, PrintStream out) {
        this.name = name;
        this.target = target;
        this.out = out;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public void setSneaking(boolean sneaking) {
        this.sneaking = sneaking;
    }

    public void lookAt(Block target) {
        this.target = target;
    }

    /**
     * Ignores both arguments, returning the lookAt block; Bukkit traces sight instead.
     */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        return target;
    }

    public void openInventory(Inventory inventory) {
        out.println(name + " opens " + inventory.getType() + " inventory");
    }

    @Override
    public void sendMessage(String message) {
        out.println(name + ": " + message.replaceAll("§.", ""));
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }
}
