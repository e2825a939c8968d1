// Stand-in for the Minecraft server's API: a player reels in, with or without an entity on the hook.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class PlayerFishEvent {
    public enum State { REEL_IN, CAUGHT_ENTITY }

    private final Player player;
    private final Entity caught, hook;
    private final State state;

    public PlayerFishEvent(Player player, Entity caught, Entity hook, State state) {
        this.player = player;
        this.caught = caught;
        this.hook = hook;
        this.state = state;
    }

    public Player getPlayer() { return player; }
    public Entity getCaught() { return caught; }
    public Entity getHook() { return hook; }
    public State getState() { return state; }
}
