/*
 * Keeps a set of registered anvil positions from being damaged, broken or changed by a falling
 * block. When a player right-clicks one without sneaking, it opens an anvil screen through a
 * handler picked for the running server version. The constructor picks that handler from the
 * server's package name, or disables the plugin when no known version matches. Every event handler
 * asks the plugin's shared static position list whether a block is registered.
 */
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import version.AnvilGuiHandler1_10_R1;
import version.AnvilGuiHandler1_11_R1;
import version.AnvilGuiHandler1_12_R1;
import version.AnvilGuiHandler1_13_R2;
import version.AnvilGuiHandler1_14_R1;
import version.AnvilGuiHandler1_15_R1;
import version.AnvilGuiHandler1_8_R3;
import version.AnvilGuiHandler1_9_R2;
import version.IAnvilGuiHandler;

public class AnvilListener implements Listener {
    /**
     * Stays null when no version matched, but the plugin is then disabled and onEnable returns
     * before registering this listener, so no handler reaches it.
     */
    private IAnvilGuiHandler anvilGuiHandler;

    public AnvilListener(UnbreakableAnvils plugin) {
        // CraftBukkit's package name carries the version, e.g. a name ending in "v1_12_R1"
        // contains "1_12", so the 1.12 handler is chosen below.
        String bukkitVersion = Bukkit.getServer().getClass().getPackage().getName();
        // Each test falls through to the next version only when neither the dotted nor the
        // underscored form is found, so the first match from newest to oldest picks the handler.
        if (!(bukkitVersion.contains("1.15") || bukkitVersion.contains("1_15")))
            if (!(bukkitVersion.contains("1.14") || bukkitVersion.contains("1_14")))
                if (!(bukkitVersion.contains("1.13") || bukkitVersion.contains("1_13")))
                    if (!(bukkitVersion.contains("1.12") || bukkitVersion.contains("1_12")))
                        if (!(bukkitVersion.contains("1.11") || bukkitVersion.contains("1_11")))
                            if (!(bukkitVersion.contains("1.10") || bukkitVersion.contains("1_10")))
                                if (!(bukkitVersion.contains("1.9") || bukkitVersion.contains("1_9")))
                                    if (!(bukkitVersion.contains("1.8") || bukkitVersion.contains("1_8")))
                                    {
                                        UnbreakableAnvils.consoleInfo("§cThe plugin currently supports only versions 1.8.8, 1.9.4, 1.10.2, 1.11.2, 1.12.2, 1.13.2, 1.14.1, 1.15.1");
                                        // Disabling makes isEnabled() false, which onEnable checks
                                        // right after building this listener.
                                        Bukkit.getPluginManager().disablePlugin(plugin);
                                    }
                                    else
                                        anvilGuiHandler = new AnvilGuiHandler1_8_R3();
                                else
                                    anvilGuiHandler = new AnvilGuiHandler1_9_R2();
                            else
                                anvilGuiHandler = new AnvilGuiHandler1_10_R1();
                        else
                            anvilGuiHandler = new AnvilGuiHandler1_11_R1();
                    else
                        anvilGuiHandler = new AnvilGuiHandler1_12_R1();
                else
                    anvilGuiHandler = new AnvilGuiHandler1_13_R2();
            else
                anvilGuiHandler = new AnvilGuiHandler1_14_R1();
        else
            anvilGuiHandler = new AnvilGuiHandler1_15_R1();
    }

    @EventHandler
    public void onAnvilDamage(BlockDamageEvent event)
    {
        Block block = event.getBlock();
        // The material test comes first so that non-anvil blocks skip the linear scan of the
        // position list.
        if (block.getType() == Material.ANVIL) {
            if (isUnbreakableAnvil(block.getLocation()))
                event.setCancelled(true);
        }
    }

    @EventHandler
    public void onAnvilBroken(BlockBreakEvent event)
    {
        Block block = event.getBlock();
        if (block.getType() == Material.ANVIL) {
            if (isUnbreakableAnvil(block.getLocation()))
                event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockFall(EntityChangeBlockEvent event)
    {
        // Only falling-block entities are checked, and cancelling stops the block at a registered
        // position from being changed.
        if (event.getEntityType() == EntityType.FALLING_BLOCK) {
            Location location = event.getBlock().getLocation();
            if (isUnbreakableAnvil(location))
                event.setCancelled(true);
        }
    }

    @EventHandler
    public void onAnvilUse(PlayerInteractEvent event)
    {
        if (event.getAction() == Action.RIGHT_CLICK_BLOCK) {
            Block block = event.getClickedBlock();
            // getClickedBlock can be null, so this guard avoids a NullPointerException.
            if (block == null)
                return;
            Player player = event.getPlayer();
            // Sneaking players skip this branch and get the server's normal interaction.
            if (block.getType() == Material.ANVIL && !player.isSneaking()) {
                if (isUnbreakableAnvil(block.getLocation())) {
                    anvilGuiHandler.openAnvil(player);
                    // Cancelling stops the server's own handling of the click, so only the
                    // handler's screen opens.
                    event.setCancelled(true);
                }
            }
        }
    }

    private static boolean isUnbreakableAnvil(Location location) {
        return UnbreakableAnvils.isUnbreakableAnvil(location);
    }
}
