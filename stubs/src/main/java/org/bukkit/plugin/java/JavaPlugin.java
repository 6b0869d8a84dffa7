// Stand-in for the Paper API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
    private String name;
    private File dataFolder;
    private Server server;
    private FileConfiguration config;

    /** The server's part before enabling: the name from plugin.yml and the plug-in's folder. */
    public final void init(String name, File dataFolder, Server server) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.server = server;
    }

    public void onEnable() {
    }

    public String getName() {
        return name;
    }

    public Server getServer() {
        return server;
    }

    public PluginCommand getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /** Copies config.yml from the plug-in's jar into its data folder, unless it is there. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (file.exists()) {
            return;
        }
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")) {
            Files.createDirectories(dataFolder.toPath());
            Files.copy(in, file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            config = new FileConfiguration(new File(dataFolder, "config.yml"));
        }
        return config;
    }
}
