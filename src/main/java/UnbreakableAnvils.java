/*
 * Plugin main class that keeps the list of protected anvil positions. It loads them from a text
 * file on enable, writes them back on disable, and serves the /ua command for toggling, listing,
 * help and version output. onEnable must create the folder and file, load positions, then build
 * the listener and register it only if the plugin is still enabled. The list is static and shared
 * with the listener through isUnbreakableAnvil. Positions match by block coordinates and world
 * name in a linear scan.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class UnbreakableAnvils extends JavaPlugin {
	/**
	 * Static, so it survives a disable and re-enable. loadAnvils skips positions already present,
	 * so entries are not doubled.
	 */
	private static List<Location> anvilsLocations = Collections.synchronizedList(new ArrayList<Location>());

    public static final String PLUGIN_NAME = "Unbreakable Anvils";
    public static final String INITMSG = "§c[§6";
    public static final String ENDMSG = "§c]§7 ";
    public static final String TITLE = INITMSG + "UA" + ENDMSG;
    public static final String VERSION = PLUGIN_NAME + "-1.2.0";

    /**
     * Spaces are stripped from the name, giving "plugins/UnbreakableAnvils/", a path relative to
     * the server's working directory.
     */
    public static final String FOLDER = "plugins/" + PLUGIN_NAME.replaceAll(" ", "") + "/";
    public static final String ANVILS = FOLDER + "unbreakable anvils.txt";

    public static final String ADMIN_PERMS = "unbreakableanvils.ua";

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
    		// Only the "ua" label is handled. Any other label gets no reply but still returns
    		// true.
    		if (label.equalsIgnoreCase("ua")) {
	        // Senders without the admin permission get only the version line, whatever the
	        // arguments.
	        if (isAdmin(sender)) {
                    if (args.length > 0) {
                        if (args[0].equalsIgnoreCase("toggle")) {
                            // Toggling needs a player's line of sight, so a console sender gets no
                            // reply at all.
                            if (sender instanceof Player) {
	                            Player player = (Player) sender;
                                // With a null set, only air counts as see-through, and the search
                                // reaches at most 5 blocks.
                                Block block = player.getTargetBlock(null, 5);
	                            if (block.getType() == Material.ANVIL) {
                                    Location location = block.getLocation();
                                    // toggleAnvil returns true when the position was added and
                                    // false when it was removed.
                                    if (toggleAnvil(location))
                                        info(player, "Unbreakable anvil set at " + "§b[" + formatLocation(location) + "§b]");
                                    else
                                        info(player, "Unbreakable anvil removed");
                                } else
                                    info(player, "§cYou are not looking at an anvil!");
                            }
                        } else if (args[0].equalsIgnoreCase("list")) {
                            if (anvilsLocations.size() > 0) {
                                info(sender, "List of all unbreakable anvils:");
                                for (Location location : anvilsLocations)
                                    info(sender, formatLocation(location));
                            } else
                                info(sender, "There are not unbreakable anvils yet. In order to create one you have to type " + "\"§b/ua toggle§7\"" + " while you are looking at one");
                        } else if (args[0].equalsIgnoreCase("version"))
                            info(sender, getFormattedPluginVersion());
                        else if (args[0].equalsIgnoreCase("help")) {
                            info(sender, "Please type " + "\"§b/ua toggle§7\"" + " to add/remove an unbreakable anvil");
                            info(sender, "Please type " + "\"§b/ua list§7\"" + " to get the list of unbreakable anvils created");
                            info(sender, "Please type " + "\"§b/ua help§7\"" + " to get this guide (Captain Obvious)");
                            info(sender, "Please type " + "\"§b/ua version§7\"" + " to get the current plugin version");
                        } else
                            info(sender, "§cCommand not found. Please type " + "\"§b/ua help§c\"");
                    } else
                        info(sender, "Please type " + "\"§b/ua help§7\"");
	        } else
	            info(sender, getFormattedPluginVersion());
	    }

		// Returning true keeps Bukkit from also printing the command's usage text.
		return true;
    }

    @Override
    public void onEnable()
    {
    		checkFolder();
    		checkFile(ANVILS);
    		// Lines are read only after checkFolder and checkFile have made sure the file exists.
    		loadAnvils(getLinesFromFile(ANVILS));

    		AnvilListener anvilListener = new AnvilListener(this);
    		// The listener constructor may have disabled the plugin for an unknown server version.
    		// In that case the listener is not registered and no enable message is printed.
    		if (!isEnabled())
    			return;
    		Bukkit.getPluginManager().registerEvents(anvilListener, this);

            // This text replaces the default reply to a sender lacking the command's permission.
            getServer().getPluginCommand("ua").setPermissionMessage(getFormattedPluginVersion());

    		consoleInfo(VERSION + " enabled! :)");
    }
	
    @Override
    public void onDisable()
    {
    		// The whole list replaces the file's contents, so removals made this session are kept.
    		saveAnvils();

    		consoleInfo(VERSION + " disabled! :(");
    }

	private static String formatLocation(Location location) {
	    // For a block at 10, 64, -3 in world "world" this yields 10, 64, -3 and world, each with a
	    // chat formatting code before it.
	    return "§a" + location.getBlockX() + "§b,§a" + location.getBlockY() + "§b,§a" + location.getBlockZ() + "§b@§a" + location.getWorld().getName();
	}

	private static void loadAnvils(ArrayList<String> lines) {
		// Load the anvils locations taking them from the file
		for (String line : lines) {
			// Lines follow saveAnvils' format "world x y z", e.g. "world 10 64 -3" gives four
			// words. Any exception from a short, non-numeric or otherwise unusable line only skips
			// that line.
			String [] words = line.split(" ");
			try {
				Location location = new Location(Bukkit.getWorld(words[0]), Integer.parseInt(words[1]),
						Integer.parseInt(words[2]), Integer.parseInt(words[3]));

				// A stored position is kept only if the block there is still an anvil, and added
				// once, even when listed twice or already loaded before a re-enable.
				if (location.getBlock().getType() == Material.ANVIL && !isUnbreakableAnvil(location))
					toggleAnvil(location);
	        } catch (Exception e) {}
		}
	}

	public static boolean toggleAnvil(Location location) {
		// The index is taken once, before the list changes, and is used both to decide the change
		// and to choose the return value.
		int index = getAnvilIndex(location);
		if (index == -1)
			anvilsLocations.add(location);
		else
    		anvilsLocations.remove(index);

		// -1 means the position was absent and has just been added, so true reports "now
		// unbreakable".
		if (index == -1)
    		return true;
		return false;
	}

	public static boolean isUnbreakableAnvil(Location location) {
		if (getAnvilIndex(location) != -1)
			return true;
		return false;
	}

	private static int getAnvilIndex(Location location) {
		int index = -1;
		// Returns the first match, or -1 if none; cost grows linearly with the number of
		// registered anvils.
		for (int i=0; i<anvilsLocations.size(); i++) {
	    		if (areLocationsEqual(location, anvilsLocations.get(i))) {
	    			index = i;
	    			break;
	    		}
	    }
		return index;
	}

	private static boolean areLocationsEqual(Location pos1, Location pos2) {
	    // Block coordinates drop any fractional part, and worlds are compared by name rather than
	    // by object identity.
	    if (pos1.getBlockX() == pos2.getBlockX() && pos1.getBlockY() == pos2.getBlockY() && pos1.getBlockZ() == pos2.getBlockZ() && pos1.getWorld().getName().equals(pos2.getWorld().getName()))
	        return true;
	    return false;
    }

    private void checkFolder() {
	    // mkdirs does nothing if the folder already exists.
	    new File(FOLDER).mkdirs();
    }

    private void checkFile(String fileName) {
		try {
	        // createNewFile just returns false when the file already exists, so only a real I/O
	        // failure reaches the catch.
	        new File(fileName).createNewFile();
	    } catch (IOException e) {
	    		consoleInfo("Could not create the file " + fileName + "!");
		}
    }

	/**
	 * Lines come back in file order. If reading fails, the lines read so far are returned, or an
	 * empty list, after a console message.
	 */
	private static ArrayList<String> getLinesFromFile(String filePath) {
		ArrayList<String> lines = new ArrayList<String>();
	    BufferedReader br = null;

		try {
			File file = new File(filePath);
			if (!file.exists())
				file.createNewFile();

		    	br = new BufferedReader(new FileReader(file));
		    	String line = null;
		    	do {
			    line = br.readLine();
			    if (line != null)
			    		lines.add(line);
		    	} while (line != null);
		    	br.close();
		} catch (IOException e) {
	    		UnbreakableAnvils.consoleInfo("§cCould not read the file " + filePath + "!");
		}
		return lines;
	}

	/**
	 * Salva su file le incudini indistruttibili.
	 */
	private static void saveAnvils() {
		try {

	    		// FileWriter without append truncates the file before the list is written.
	    		BufferedWriter bw = new BufferedWriter(new FileWriter(new File(ANVILS)));
	    		String newLine = System.getProperty("line.separator");

			// Scrive su file le posizioni delle incudini
			for (int i=0; i<anvilsLocations.size(); i++) {
				Location location = anvilsLocations.get(i);
	    			bw.write(location.getWorld().getName() + " " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
	    			// A separator goes between entries but not after the last, so the file has no
	    			// trailing newline; readLine reads the last line either way.
	    			if (i != anvilsLocations.size()-1)
	    				bw.write(newLine);
			}

			bw.close();
		} catch (IOException e) {
			consoleInfo("§cCould not save unbreakable anvils created!");
			e.printStackTrace();
		}
	}

    public static boolean isAdmin(final CommandSender sender) {
	    // This permission node gates every /ua subcommand.
	    return sender.hasPermission(ADMIN_PERMS);
    }

    public static String getFormattedPluginVersion() {
	    return "§7Using version: §a" + VERSION + " §7by §6ExampleAuthor§7.";
    }

    /**
	 * Stampa un messaggio tra parentesi quadrate con il titolo al destinatario
	 *
	 * @param sender
	 *            Il destinatario del messaggio
	 *
	 * @param msg
	 *            Il messaggio del comando
	 */
	public static void info(CommandSender sender, final String msg) {
		// Each message carries the TITLE prefix, which puts "UA" in formatted brackets.
		sender.sendMessage(TITLE + msg);
	}

	public static void consoleInfo(final String msg) {
		// Routes plugin logging through info, so console lines get the same prefix as player
		// messages.
		info(Bukkit.getConsoleSender(), msg);
	}
}
