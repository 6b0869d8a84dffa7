// Stand-in for the Paper API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.util.Vector;

/** A flat world: stone from the bottom up to Y 64, air above, and the blocks changed since. */
public final class World {
    public final List<Entity> entities = new ArrayList<>();
    /** Entities added and blocks broken since the console last reported them. */
    public final Map<String, Integer> added = new TreeMap<>();
    public final List<Block> broken = new ArrayList<>();
    private final Map<Block, Material> changed = new HashMap<>();
    private final Server server;

    World(Server server) {
        this.server = server;
    }

    public int getMinHeight() {
        return -64;
    }

    public int getMaxHeight() {
        return 320;
    }

    public Material typeAt(Block block) {
        boolean stone = block.y() >= getMinHeight() && block.y() <= 64;
        return changed.getOrDefault(block, stone ? Material.STONE : Material.AIR);
    }

    public Block getBlockAt(Location location) {
        return new Block(this, (int) Math.floor(location.getX()), (int) Math.floor(location.getY()),
                (int) Math.floor(location.getZ()));
    }

    public List<Player> getPlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
    }

    public <T extends Entity> T spawn(Location location, Class<T> type) {
        try {
            return add(type.getConstructor().newInstance(), location);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public <T extends Entity> T add(T entity, Location location) {
        entity.teleport(location);
        entities.add(entity);
        added.merge(entity.getClass().getSimpleName(), 1, Integer::sum);
        return entity;
    }

    /**
     * Lists the solid blocks within power blocks, lets the listeners change the list, then breaks
     * what is left in it.
     */
    public boolean createExplosion(Location location, float power, boolean setFire, boolean breakBlocks, Entity source) {
        List<Block> blocks = new ArrayList<>();
        Block center = getBlockAt(location);
        int reach = (int) Math.ceil(power);
        for (int x = center.x() - reach; x <= center.x() + reach; x++) {
            for (int y = center.y() - reach; y <= center.y() + reach; y++) {
                for (int z = center.z() - reach; z <= center.z() + reach; z++) {
                    Block block = new Block(this, x, y, z);
                    if (block.getType() != Material.AIR
                            && location.distanceSquared(block.getLocation().add(0.5, 0.5, 0.5)) <= power * power) {
                        blocks.add(block);
                    }
                }
            }
        }
        Event event = source != null ? new EntityExplodeEvent(location, blocks) : new BlockExplodeEvent(center, blocks);
        server.getPluginManager().callEvent(event);
        for (Block block : breakBlocks ? blocks : List.<Block>of()) {
            changed.put(block, Material.AIR);
            broken.add(block);
        }
        return true;
    }

    /**
     * Moves each projectile by its velocity. One that comes within 1.5 blocks of a player other
     * than its shooter hits that player, and one that meets a solid block stops; both are removed.
     */
    public void tick() {
        List<Player> players = getPlayers();
        for (Entity entity : List.copyOf(entities)) {
            if (!(entity instanceof Projectile projectile) || !(projectile.set.get("velocity") instanceof Vector velocity)) {
                continue;
            }
            Location location = projectile.getLocation().add(velocity);
            projectile.teleport(location);
            Player hit = players.stream()
                    .filter(player -> player != projectile.getShooter() && player.getLocation().distanceSquared(location) <= 2.25)
                    .findFirst().orElse(null);
            if (hit != null) {
                server.getPluginManager().callEvent(new ProjectileHitEvent(projectile, hit));
            }
            if (hit != null || getBlockAt(location).getType() != Material.AIR) {
                entities.remove(projectile);
            }
        }
    }
}
