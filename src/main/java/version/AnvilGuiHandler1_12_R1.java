/*
 * Adds nothing, so openAnvil opens Bukkit's anvil inventory by the interface default.
 */
package version;

public class AnvilGuiHandler1_12_R1 implements IAnvilGuiHandler {
}
