// Stand-in for the Minecraft server's API: an item with its meta and enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta;
    public final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

    public ItemStack(Material type) { this.type = type; }

    public Material getType() { return type; }
    /**
     * No item type or level check here.
     */
    public void addEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
    public boolean hasItemMeta() { return meta != null; }
    /**
     * Gives meta even for AIR, where Bukkit gives null.
     */
    public ItemMeta getItemMeta() { return meta != null ? meta : new Damageable(); }

    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    @Override
    public String toString() { return type + (meta == null ? "" : " " + meta.set) + (enchantments.isEmpty() ? "" : " " + enchantments); }
}
