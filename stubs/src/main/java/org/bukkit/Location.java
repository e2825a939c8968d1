// Stand-in for the Minecraft server's API: a place in a world.
package org.bukkit;

import org.bukkit.util.Vector;

public class Location {
    private final World world;
    public double x, y, z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() { return world; }
    public void setY(double y) { this.y = y; }
    public Location clone() { return new Location(world, x, y, z); }
    public Vector toVector() { return new Vector(x, y, z); }

    public Location add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    /**
     * Prints just x y z, unlike Bukkit, which also prints world, pitch and yaw.
     */
    @Override
    public String toString() { return String.format("%.2f %.2f %.2f", x, y, z); }
}
