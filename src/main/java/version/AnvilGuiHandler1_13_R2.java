/*
 * Adds nothing, so openAnvil opens Bukkit's anvil inventory by the interface default.
 */
package version;

public class AnvilGuiHandler1_13_R2 implements IAnvilGuiHandler {
}
