// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

public class Arrow extends Entity {
    public void setShooter(Player shooter) { set.put("shooter", shooter); }
    public void setWeapon(ItemStack weapon) { set.put("weapon", weapon); }

    public boolean addCustomEffect(PotionEffect effect, boolean overwrite) {
        // Keeps only the last effect; Bukkit keeps several.
        set.put("effect", effect);
        return true;
    }
}
