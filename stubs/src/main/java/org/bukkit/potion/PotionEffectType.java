// Stand-in for the Minecraft server's API: the effects the plug-in names.
package org.bukkit.potion;

public enum PotionEffectType { ABSORPTION, RESISTANCE, STRENGTH, REGENERATION, INSTANT_DAMAGE }
