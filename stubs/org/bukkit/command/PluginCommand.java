/*
 * Holds a command's fixed permission and its settable refusal message.
 */
package org.bukkit.command;

/** Stand-in for the Bukkit API, not the real one. */
public class PluginCommand extends Command {
    private final String permission;
    private String permissionMessage;

    public PluginCommand(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }

    public String getPermissionMessage() {
        return permissionMessage;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }
}
