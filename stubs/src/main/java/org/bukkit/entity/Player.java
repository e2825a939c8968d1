// Stand-in for the Minecraft server's API: the one online player, who keeps what is sent to them.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final PlayerInventory inventory = new PlayerInventory();
    private int level;

    public void sendMessage(String message) { messages.add(message); }
    public PlayerInventory getInventory() { return inventory; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }

    @Override
    public String toString() { return "Player"; }
}
