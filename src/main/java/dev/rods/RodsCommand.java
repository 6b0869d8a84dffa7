package dev.rods;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Opens the Rods Menu for an op player. Others get the config's no-permission message, and a
 * sender that is not a player is turned away.
 */
public final class RodsCommand implements CommandExecutor {
    private final RodsPlugin plugin;
    private final RodsMenu rodsMenu;

    public RodsCommand(RodsPlugin plugin, RodsMenu rodsMenu) {
        this.plugin = plugin;
        this.rodsMenu = rodsMenu;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(Component.text("Only players can use this command.", NamedTextColor.RED));
            return true;
        }
        if (!player.isOp()) {
            player.sendMessage(MiniMessage.miniMessage().deserialize(
                    plugin.getConfig().getString("messages.no-permission", "<red>You do not have permission to use this command.</red>")));
            return true;
        }
        rodsMenu.open(player);
        return true;
    }
}
