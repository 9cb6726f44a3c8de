package org.bukkit.craftbukkit.v1_16_R3;

import java.io.PrintStream;

/** A server of a version that the plugin does not support. */
public class CraftServer extends org.bukkit.craftbukkit.v1_15_R1.CraftServer {
    /**
     * Only the package, which names the version, differs from the 1.15 server.
     */
    public CraftServer(PrintStream out) {
        super(out);
    }
}
