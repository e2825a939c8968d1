// Stand-in for the Minecraft server's API: keeps what the plug-in sets on an item.
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    public final Map<String, Object> set = new LinkedHashMap<>();
    private final PersistentDataContainer data = new PersistentDataContainer();

    public void setDisplayName(String name) { set.put("name", name); }
    public void setItemName(String name) { set.put("item name", name); }
    public void setLore(List<String> lore) { set.put("lore", lore); }
    public PersistentDataContainer getPersistentDataContainer() { return data; }
}
