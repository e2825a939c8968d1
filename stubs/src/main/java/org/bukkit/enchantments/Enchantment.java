// Stand-in for the Minecraft server's API: the enchantments the plug-in names.
package org.bukkit.enchantments;

public enum Enchantment { POWER, FLAME, PUNCH }
