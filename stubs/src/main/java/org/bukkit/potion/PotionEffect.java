// Stand-in for the Minecraft server's API.
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier) {}
