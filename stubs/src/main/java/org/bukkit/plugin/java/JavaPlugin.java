// Stand-in for the Minecraft server's API: a plug-in's main class, with its config.yml in its data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private FileConfiguration config;

    public void onEnable() {}

    private File configFile() { return new File(Server.dataFolder, "config.yml"); }

    public void saveDefaultConfig() {
        if (configFile().exists()) return;
        try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
            Server.dataFolder.mkdirs();
            Files.copy(in, configFile().toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    /**
     * Throws on a missing file and sets no defaults; Bukkit loads an empty config and uses the
     * jar's config.yml as defaults.
     */
    public void reloadConfig() { config = FileConfiguration.load(configFile()); }

    public void saveConfig() { getConfig().save(configFile()); }

    public Command getCommand(String name) { return Server.commands.get(name); }
}
