// Stand-in for the Minecraft server's API: the sounds the plug-in plays.
package org.bukkit;

public enum Sound { ENTITY_ENDERMAN_TELEPORT }
