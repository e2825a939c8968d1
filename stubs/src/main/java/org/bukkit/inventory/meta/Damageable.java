// Stand-in for the Minecraft server's API: the meta of an item that wears out, as the server gives it for tools.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {
    public void setDamage(int damage) { set.put("damage", damage); }
}
