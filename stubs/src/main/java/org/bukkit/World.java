// Stand-in for the Minecraft server's API: a world that records what happens in it, by tick.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    /** What the world saw since the console last printed it: entities, printed as they end up, and events. */
    public final List<Object> log = new ArrayList<>();

    public void record(String event) { log.add("tick " + Server.scheduler.tick + ": " + event); }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            T entity = type.getDeclaredConstructor().newInstance();
            entity.place(this, location, Server.scheduler.tick);
            log.add(entity);
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks) {
        record("explosion at " + location + " power " + power + " fire " + setFire + " breaks blocks " + breakBlocks);
        return true;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        record("sound " + sound + " at " + location + " volume " + volume + " pitch " + pitch);
    }
}
