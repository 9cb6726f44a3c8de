/*
 * Drives the plugin through the console-line server in org.bukkit.craftbukkit.v1_15_R1. Everything
 * the server and its players print is captured in output and compared line by line with what the
 * plugin should say. Each test starts with no anvil or block file and feeds lines through run,
 * which starts the server first, then reads the result from printed. Files are written on stop and
 * read back on the next start, so persistence tests stop the server between runs or read the file
 * after stopping.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_15_R1.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

public class UnbreakableAnvilsTest {
    /**
     * The plugin's stored anvil list, one "world x y z" per line.
     */
    private static final Path ANVILS = Paths.get("plugins", "UnbreakableAnvils", "unbreakable anvils.txt");
    /**
     * World save that the server replays on start and rewrites on stop, one "x y z TYPE" per line.
     */
    private static final Path BLOCKS = Paths.get("world", "blocks.txt");
    private static final String ENABLED = "[UA] Unbreakable Anvils-1.2.0 enabled! :)";
    private static final String DISABLED = "[UA] Unbreakable Anvils-1.2.0 disabled! :(";
    private static final String VERSION_LINE = "Using version: Unbreakable Anvils-1.2.0 by ExampleAuthor.";
    private static final String SET = "alice: [UA] Unbreakable anvil set at [1,1,1@world]";

    /**
     * Collects all server and player output; printed splits it into lines.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private CraftServer server = new CraftServer(new PrintStream(output, true));

    @BeforeEach
    void startWithoutFiles() throws IOException {
        // Both files outlive a test and start reads them, so deleting them keeps one test's anvils
        // and blocks out of the next.
        Files.deleteIfExists(ANVILS);
        Files.deleteIfExists(BLOCKS);
    }

    @Test
    void enableCreatesTheFileAndLoadsEachStoredAnvilOnce() throws Exception {
        run();
        // Stopping disables the plugin, so the file must exist by then even though no anvil was
        // set.
        server.stop();
        assertTrue(Files.exists(ANVILS));
        // Only these two positions hold anvils; 3,3,3 stays AIR.
        write(BLOCKS, "1 1 1 ANVIL", "2 2 2 ANVIL");
        // Only the first 1,1,1 line and 2,2,2 should load; the repeat, the unknown world, the
        // short line, the non-number and the spot with no anvil are expected to be skipped.
        write(ANVILS, "world 1 1 1", "world 1 1 1", "nether 3 3 3", "world 3 3", "world 3 x 3", "world 3 3 3", "world 2 2 2");
        // Drops the first run's lines so only the second run's are compared.
        output.reset();
        // start enables the plugin, reload disables and enables it again, then the list shows each
        // anvil once.
        assertEquals(Arrays.asList(ENABLED, DISABLED, ENABLED, "[UA] List of all unbreakable anvils:", "[UA] 1,1,1@world",
                "[UA] 2,2,2@world"), run("reload", "ua list"));
    }

    @Test
    void disableWritesTheListBackALineEach() throws Exception {
        // op lets the player pass the command's permission check; each toggle protects the block
        // the player is looking at.
        run("setblock 1 1 1 ANVIL", "setblock 2 2 2 ANVIL", "op alice", "alice look 1 1 1", "alice /ua toggle",
                "alice look 2 2 2", "alice /ua toggle");
        server.stop();
        // Lines are joined by the platform separator, with none after the last.
        assertEquals("world 1 1 1" + System.lineSeparator() + "world 2 2 2", new String(Files.readAllBytes(ANVILS)));
    }

    @Test
    void toggleProtectsTheAnvilLookedAtThenReleasesIt() throws Exception {
        // The second break is allowed and clears the block to AIR, so the third toggle finds no
        // anvil.
        assertEquals(Arrays.asList(ENABLED, SET, "BlockBreakEvent cancelled", "alice: [UA] Unbreakable anvil removed",
                "BlockBreakEvent allowed", "alice: [UA] You are not looking at an anvil!"),
                run("setblock 1 1 1 ANVIL", "op alice", "alice look 1 1 1", "alice /ua toggle", "alice break 1 1 1",
                        "alice /ua toggle", "alice break 1 1 1", "alice /ua toggle"));
    }

    @Test
    void subcommandsAnswer() throws Exception {
        // Sent from the console, which may use any command; a bare "ua" and an unknown subcommand
        // each get one hint line.
        assertEquals(Arrays.asList(ENABLED,
                "[UA] There are not unbreakable anvils yet. In order to create one you have to type \"/ua toggle\" while you are looking at one",
                "[UA] " + VERSION_LINE,
                "[UA] Please type \"/ua toggle\" to add/remove an unbreakable anvil",
                "[UA] Please type \"/ua list\" to get the list of unbreakable anvils created",
                "[UA] Please type \"/ua help\" to get this guide (Captain Obvious)",
                "[UA] Please type \"/ua version\" to get the current plugin version",
                "[UA] Please type \"/ua help\"", "[UA] Command not found. Please type \"/ua help\""),
                run("ua list", "ua version", "ua help", "ua", "ua what"));
    }

    @Test
    void aPlayerWithoutThePermissionSeesTheVersionLine() throws Exception {
        // A player never made op fails the permission check, and the refusal printed is the
        // version line, which is the command's permission message.
        assertEquals(Arrays.asList(ENABLED, "bob: " + VERSION_LINE), run("bob /ua toggle"));
    }

    @Test
    void protectedAnvilsCannotBeMinedBrokenOrMovedByFallingBlocks() throws Exception {
        run("setblock 1 1 1 ANVIL", "setblock 2 2 2 ANVIL", "op alice", "alice look 1 1 1", "alice /ua toggle",
                "alice hit 1 1 1", "alice break 1 1 1", "fall 1 1 1", "alice hit 2 2 2", "fall 2 2 2");
        // Called directly because no console line makes an enderman event; an enderman at a
        // protected anvil is still allowed.
        server.allowed(new EntityChangeBlockEvent(EntityType.ENDERMAN, Bukkit.getWorld("world").getBlockAt(1, 1, 1)));
        // The hit at 2,2,2 and its fall are allowed, since that anvil was never toggled.
        assertEquals(Arrays.asList(ENABLED, SET, "BlockDamageEvent cancelled", "BlockBreakEvent cancelled",
                "EntityChangeBlockEvent cancelled", "BlockDamageEvent allowed", "EntityChangeBlockEvent allowed",
                "EntityChangeBlockEvent allowed"), printed());
    }

    @Test
    void aRightClickOnAProtectedAnvilOpensTheAnvilScreen() throws Exception {
        // Only a right click on the protected anvil while not sneaking opens the screen and
        // cancels the event.
        assertEquals(Arrays.asList(ENABLED, SET, "alice opens ANVIL inventory", "PlayerInteractEvent cancelled",
                "PlayerInteractEvent allowed", "PlayerInteractEvent allowed"),
                run("setblock 1 1 1 ANVIL", "setblock 2 2 2 ANVIL", "op alice", "alice look 1 1 1", "alice /ua toggle",
                        "alice use 1 1 1", "alice use 2 2 2", "alice sneak", "alice use 1 1 1"));
    }

    @Test
    void aServerOfNoSupportedVersionDisablesThePlugin() throws Exception {
        // The new server's constructor repoints Bukkit at it; its package marks an unsupported
        // version, so the plugin disables itself and its command becomes unknown.
        server = new org.bukkit.craftbukkit.v1_16_R3.CraftServer(new PrintStream(output, true));
        assertEquals(Arrays.asList(
                "[UA] The plugin currently supports only versions 1.8.8, 1.9.4, 1.10.2, 1.11.2, 1.12.2, 1.13.2, 1.14.1, 1.15.1",
                DISABLED, "Unknown command: ua"), run("ua list"));
    }

    private List<String> run(String... lines) throws Exception {
        // Each call starts the server anew with a freshly loaded plugin, so the server must be
        // stopped before a second call.
        server.start();
        for (String line : lines)
            server.run(line);
        return printed();
    }

    private List<String> printed() {
        // Everything printed since construction or the last reset, one element per line.
        return Arrays.asList(output.toString().split(System.lineSeparator()));
    }

    private static void write(Path file, String... lines) throws IOException {
        // Creates the folders first, since the file may be the first thing in them.
        Files.createDirectories(file.getParent());
        Files.write(file, Arrays.asList(lines));
    }
}
