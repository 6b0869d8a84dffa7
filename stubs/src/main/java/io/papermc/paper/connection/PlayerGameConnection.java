// Stand-in for the Paper API (see README).
package io.papermc.paper.connection;

import org.bukkit.entity.Player;

public class PlayerGameConnection implements PlayerCommonConnection {
    private final Player player;

    public PlayerGameConnection(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
