// Stand-in for the Minecraft server's API: an entity keeps its place and what the plug-in set on it.
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {
    private World world;
    private Location location;
    public long tick;
    public final Map<String, Object> set = new LinkedHashMap<>();

    public void place(World world, Location location, long tick) {
        this.world = world;
        this.location = location.clone();
        this.tick = tick;
    }

    public World getWorld() { return world; }
    public Location getLocation() { return location.clone(); }
    /**
     * The velocity is only stored; nothing moves the entity afterwards, unlike Bukkit's physics.
     */
    public void setVelocity(Vector velocity) { set.put("velocity", velocity); }
    public void setCustomName(String name) { set.put("name", name); }

    public boolean teleport(Location to) {
        world.record(getClass().getSimpleName() + " teleported from " + location + " to " + to);
        location = to.clone();
        return true;
    }

    @Override
    public String toString() { return "tick " + tick + ": " + getClass().getSimpleName() + " at " + location + " " + set; }
}
