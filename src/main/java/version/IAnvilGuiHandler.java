package version;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;

/**
 * Opens an anvil screen in place of the vanilla one; every version's handler opens the Bukkit API's.
 */
public interface IAnvilGuiHandler {
    /**
     * Creates a new anvil inventory on every call, with the player as holder.
     */
    default void openAnvil(Player player) {
        player.openInventory(Bukkit.createInventory(player, InventoryType.ANVIL));
    }
}
