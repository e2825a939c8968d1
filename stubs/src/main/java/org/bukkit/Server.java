// Stand-in for the Minecraft server: loads the plug-in through its plugin.yml, enables it, and runs a console on
// standard input for one online player in one world. It only routes and records; the plug-in computes everything.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, where Server is an interface that the running server implements, this is a class
 * of static state, with load and run for tests and a console in main.
 */
public final class Server {
    public static File dataFolder;
    public static final Map<String, Command> commands = new HashMap<>();
    static PluginManager pluginManager;
    static BukkitScheduler scheduler;
    public static World world;
    public static Player player;

    /** Loads the plug-in that plugin.yml names, with its data folder under pluginsFolder, and enables it. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException {
        Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        dataFolder = new File(pluginsFolder, (String) yml.get("name"));
        commands.clear();
        ((Map<String, Map<String, List<String>>>) yml.get("commands")).forEach((name, declared) -> {
            Command command = new Command();
            commands.put(name, command);
            declared.getOrDefault("aliases", List.of()).forEach(alias -> commands.put(alias, command));
        });
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
        world = new World();
        player = new Player();
        player.place(world, new Location(world, 0, 64, 0), 0);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        // onEnable is called straight after construction; Bukkit builds the class in its own class
        // loader and calls onLoad first.
        plugin.onEnable();
        return plugin;
    }

    private static Entity at(String[] words) {
        Entity entity = new Entity();
        entity.place(world, new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])), 0);
        return entity;
    }

    private static Command command(String label) {
        Command command = commands.get(label);
        if (command == null) throw new IllegalArgumentException("Unknown command: /" + label);
        return command;
    }

    /** Runs one console line, then the scheduled tasks; returns what it printed and what the player and world saw. */
    public static List<Object> run(String line) throws ReflectiveOperationException {
        String[] words = line.split(" ");
        List<Object> out = new ArrayList<>();
        switch (words[0]) {
            case "give" -> player.getInventory().setItemInMainHand(new ItemStack(Material.FISHING_ROD));
            case "level" -> player.setLevel(Integer.parseInt(words[1]));
            case "reel" -> pluginManager.callEvent(new PlayerFishEvent(player, null, at(words), PlayerFishEvent.State.REEL_IN));
            case "catch" -> pluginManager.callEvent(new PlayerFishEvent(player, at(words), at(words), PlayerFishEvent.State.CAUGHT_ENTITY));
            case "tab" -> {
                String[] args = line.substring(line.indexOf('/') + 1).split(" ", -1);
                Command command = command(args[0]);
                out.addAll(command.completer.onTabComplete(player, command, args[0], Arrays.copyOfRange(args, 1, args.length)));
            }
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                String[] args = line.substring(1).split(" ");
                Command command = command(args[0]);
                command.executor.onCommand(player, command, args[0], Arrays.copyOfRange(args, 1, args.length));
            }
        }
        scheduler.runAll();
        out.addAll(player.messages);
        out.addAll(world.log);
        player.messages.clear();
        world.log.clear();
        return out;
    }

    public static void main(String[] args) throws ReflectiveOperationException {
        load(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                run(in.nextLine()).forEach(System.out::println);
            } catch (RuntimeException | ReflectiveOperationException e) {
                System.out.println(e);
            }
            System.out.println("Player: level " + player.getLevel() + ", main hand " + player.getInventory().getItemInMainHand());
        }
    }
}
