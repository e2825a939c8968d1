// Stand-in for the Minecraft server's API: the item types the plug-in names.
package org.bukkit;

public enum Material {
    AIR(0), BOW(384), FISHING_ROD(64);

    private final short maxDurability;

    Material(int maxDurability) { this.maxDurability = (short) maxDurability; }

    public short getMaxDurability() { return maxDurability; }
}
