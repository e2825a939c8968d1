// Stand-in for the Minecraft server's API.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
    public void setFuseTicks(int ticks) { set.put("fuse", ticks); }
    public void setYield(float yield) { set.put("yield", yield); }
}
