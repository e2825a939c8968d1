// Stand-in for the Minecraft server's API: the way in to the running stand-in Server.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    public static PluginManager getPluginManager() { return Server.pluginManager; }
    public static BukkitScheduler getScheduler() { return Server.scheduler; }
}
