/*
 * On enable, writes the default config if none exists, builds one RodsMenu, and attaches it to the
 * "rods" command through RodsCommand. It also registers the menu and an OrbitalStrikeListener for
 * events, and fails at once if plugin.yml lacks the command.
 */
package dev.rods;

import java.util.Objects;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public final class RodsPlugin extends JavaPlugin {
    private RodsMenu rodsMenu;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        rodsMenu = new RodsMenu(this);
        PluginCommand command = Objects.requireNonNull(getCommand("rods"), "The rods command is missing from plugin.yml");
        command.setExecutor(new RodsCommand(this, rodsMenu));
        getServer().getPluginManager().registerEvents(rodsMenu, this);
        getServer().getPluginManager().registerEvents(new OrbitalStrikeListener(this), this);
    }
}
