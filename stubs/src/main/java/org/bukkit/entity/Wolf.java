// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.potion.PotionEffect;

public class Wolf extends Entity {
    public void setOwner(Player owner) { set.put("owner", owner); }

    public boolean addPotionEffects(Collection<PotionEffect> effects) {
        // Replaces earlier effects instead of adding to them.
        set.put("effects", effects);
        return true;
    }
}
