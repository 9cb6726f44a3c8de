package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the Bukkit API, not the real one. */
public interface Server {
    PluginCommand getPluginCommand(String name);

    PluginManager getPluginManager();

    World getWorld(String name);

    CommandSender getConsoleSender();
}
