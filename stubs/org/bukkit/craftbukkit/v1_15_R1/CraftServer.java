/*
 * Runs a plugin from console lines. start replays world/blocks.txt as setblock lines, loads the
 * main class named in plugin.yml through its own class loader, registers each listed command with
 * its permission and enables the plugin; run maps each line to a command, a player action or an
 * event; stop disables the plugin and saves the world's blocks. Every event goes through allowed,
 * which prints its class and whether it was cancelled.
 */
package org.bukkit.craftbukkit.v1_15_R1;

import java.io.IOException;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockDamageEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for a 1.15 Minecraft server, not the real one: it runs the plugin from plugin.yml by
 * console lines, as the README tells. Its package name carries the version, as the real one's does.
 */
public class CraftServer implements Server {
    private static final Path BLOCKS = Paths.get("world", "blocks.txt");

    private final PrintStream out;
    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            // Strips § colour codes before printing, so expected lines carry none.
            out.println(message.replaceAll("§.", ""));
        }

        @Override
        public boolean hasPermission(String permission) {
            return true;
        }
    };
    private JavaPlugin plugin;

    public CraftServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer(System.out);
        server.start();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.run(in.nextLine())) {
        }
        server.stop();
    }

    /**
     * Loads the world, then enables the plugin in a class loader of its own, as a server does.
     */
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        if (Files.exists(BLOCKS))
            for (String line : Files.readAllLines(BLOCKS))
                run("setblock " + line);
        URL description = CraftServer.class.getClassLoader().getResource("plugin.yml");
        ClassLoader loader = new URLClassLoader(new URL[] {new URL(description, ".")}, null) {
            @Override
            protected Class<?> findClass(String name) throws ClassNotFoundException {
                if (name.startsWith("org.bukkit."))
                    return CraftServer.class.getClassLoader().loadClass(name);
                return super.findClass(name);
            }
        };
        Map<String, Object> yml = new Yaml().load(description.openStream());
        plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getDeclaredConstructor().newInstance();
        ((Map<String, Map<String, String>>) yml.get("commands"))
                .forEach((label, command) -> commands.put(label, new PluginCommand(command.get("permission"))));
        pluginManager.enablePlugin(plugin);
    }

    public void stop() throws IOException {
        pluginManager.disablePlugin(plugin);
        List<String> lines = new ArrayList<>();
        world.getTypes().forEach((position, type) -> lines.add(position + " " + type));
        Files.createDirectories(BLOCKS.getParent());
        Files.write(BLOCKS, lines);
    }

    /**
     * Runs one console line, as the README lists them. Returns false on "stop".
     */
    public boolean run(String line) throws ReflectiveOperationException {
        String[] words = line.trim().split(" +");
        String verb = words.length > 1 ? words[1] : "";
        try {
            if (words[0].equals("stop"))
                return false;
            else if (words[0].equals("reload")) {
                pluginManager.disablePlugin(plugin);
                pluginManager.enablePlugin(plugin);
            } else if (words[0].equals("setblock"))
                block(words, 1).setType(Material.valueOf(words[4]));
            else if (words[0].equals("op"))
                player(words[1]).setOp(true);
            else if (words[0].equals("fall"))
                removeUnlessCancelled(new EntityChangeBlockEvent(EntityType.FALLING_BLOCK, block(words, 1)));
            else if (verb.startsWith("/"))
                dispatchCommand(player(words[0]), line.substring(line.indexOf('/') + 1));
            else if (commands.containsKey(words[0]))
                dispatchCommand(console, line);
            else if (verb.equals("sneak") || verb.equals("stand"))
                player(words[0]).setSneaking(verb.equals("sneak"));
            else if (verb.equals("look"))
                player(words[0]).lookAt(block(words, 2));
            else if (verb.equals("hit"))
                allowed(new BlockDamageEvent(block(words, 2)));
            else if (verb.equals("break"))
                removeUnlessCancelled(new BlockBreakEvent(block(words, 2)));
            else if (verb.equals("use"))
                allowed(new PlayerInteractEvent(player(words[0]), Action.RIGHT_CLICK_BLOCK, block(words, 2)));
            else
                out.println("Unknown line: " + line);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println("Unknown line: " + line);
        }
        return true;
    }

    private void removeUnlessCancelled(BlockEvent event) throws ReflectiveOperationException {
        if (allowed(event))
            event.getBlock().setType(Material.AIR);
    }

    /**
     * Hands the event to the listeners and prints it. Returns true unless it was cancelled.
     */
    public boolean allowed(Event event) throws ReflectiveOperationException {
        pluginManager.callEvent(event);
        out.println(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " allowed"));
        return !event.isCancelled();
    }

    public void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0]);
        // A disabled plugin's command is printed as unknown, where Bukkit reports the plugin as
        // disabled.
        if (command == null || !plugin.isEnabled())
            sender.sendMessage("Unknown command: " + words[0]);
        else if (!sender.hasPermission(command.getPermission()))
            sender.sendMessage(command.getPermissionMessage() != null ? command.getPermissionMessage() : "§cYou may not use this command.");
        else
            plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    private Player player(String name) {
        // New players look at block 0,-1,0 until a look line, so a toggle before one finds no
        // anvil unless that block was set.
        return players.computeIfAbsent(name, key -> new Player(key, world.getBlockAt(0, -1, 0), out));
    }

    private Block block(String[] words, int from) {
        return world.getBlockAt(Integer.parseInt(words[from]), Integer.parseInt(words[from + 1]), Integer.parseInt(words[from + 2]));
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    @Override
    public CommandSender getConsoleSender() {
        return console;
    }
}
