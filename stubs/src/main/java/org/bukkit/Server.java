// Stand-in for the Paper API (see README).
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Server {
    public final World world = new World(this);
    public final Map<String, PluginCommand> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /**
     * Paper's Server has no tick(); this runs scheduled tasks, then moves projectiles.
     */
    public void tick() {
        scheduler.tick();
        world.tick();
    }
}
