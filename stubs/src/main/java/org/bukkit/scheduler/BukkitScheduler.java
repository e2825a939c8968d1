// Stand-in for the Minecraft server's API: holds each task for its tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
    public long tick;
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) { tasks.add(Map.entry(tick + delay, task)); }

    /** Runs the tasks tick by tick until none is left, then starts again from tick 0. */
    public void runAll() {
        for (; !tasks.isEmpty(); tick++) {
            List<Map.Entry<Long, Runnable>> due = tasks.stream().filter(t -> t.getKey() <= tick).toList();
            tasks.removeAll(due);
            due.forEach(t -> t.getValue().run());
        }
        tick = 0;
    }
}
