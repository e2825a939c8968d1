// Stand-in for the Minecraft server's API: a mutable vector, as the server's is.
package org.bukkit.util;

public class Vector {
    public double x, y, z;

    public Vector(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vector subtract(Vector v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    public Vector multiply(double m) {
        x *= m;
        y *= m;
        z *= m;
        return this;
    }

    public Vector normalize() { return multiply(1 / Math.sqrt(x * x + y * y + z * z)); }

    @Override
    public String toString() { return String.format("(%.3f, %.3f, %.3f)", x, y, z); }
}
