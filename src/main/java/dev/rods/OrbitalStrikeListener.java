/*
 * Turns right-clicks with rod items into in-game strikes: onUse identifies the rod through
 * WeaponRod.fromItem, takes one item from the main hand, and runs one firing routine that spawns
 * TNT rings, a vertical column of explosions, tamed wolves, a darkness effect, a row of arrows or
 * timed volleys of wither skulls. Two other event paths link back to these routines. Explosion
 * events go through filterStabBlocks, which trims broken blocks only while activeStabColumn is
 * set. Projectile hits check the persistent-data tag that fireWitherRound stamps on its skulls.
 */
package dev.rods;

import java.util.List;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Wolf;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockExplodeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

final class OrbitalStrikeListener implements Listener {

    /**
     * Maximum distance in blocks that getTargetBlockExact searches for a target block.
     */
    private static final int TARGET_RANGE = 200;

    private static final int NUKE_RINGS = 7;
    private static final float NORMAL_TNT_POWER = 4.0F;
    private static final float STAB_TNT_POWER = 10.0F;
    /**
     * Squared so filterStabBlocks can compare squared distances without a square root; the limit
     * is 6 blocks horizontally.
     */
    private static final double STAB_MAX_BLOCK_RADIUS_SQUARED = 6.0 * 6.0;

    private static final int RAIL_GUN_ARROW_COUNT = 600;
    private static final int WITHER_SKULLS_PER_ROUND = 750;
    private static final String WITHER_CANNON_KEY = "wither_cannon_skull";

    private final RodsPlugin plugin;
    /**
     * Non-null only while fireStab's explosion loop runs, so only those blasts get their block
     * lists trimmed.
     */
    private Location activeStabColumn;

    OrbitalStrikeListener(RodsPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onUse(PlayerInteractEvent event) {
        // The off-hand raises its own interact event; skipping it keeps one click from spending
        // two rods.
        if (event.getHand() != EquipmentSlot.HAND) return;

        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;

        ItemStack item = event.getItem();
        WeaponRod type = WeaponRod.fromItem(plugin, item);
        if (type == null) return;

        event.setCancelled(true);
        Player player = event.getPlayer();
        if (type == WeaponRod.DOG) {
            consume(player);
            fireDogs(player);
            return;
        }
        if (type == WeaponRod.DARKNESS) {
            consume(player);
            fireDarkness(player, WeaponRod.durationSeconds(plugin, item));
            return;
        }
        if (type == WeaponRod.ARROW_RAIL_GUN) {
            consume(player);
            fireRailGun(player);
            return;
        }

        Location target = null;
        var targetBlock = player.getTargetBlockExact(TARGET_RANGE, FluidCollisionMode.NEVER);
        if (targetBlock != null) target = targetBlock.getLocation();
        // If no block lies within range, for example when aiming at open sky, the method returns
        // before consume, so the rod is kept.
        if (target == null) return;

        consume(player);
        if (type == WeaponRod.NUKE) {
            fireNuke(target, player);
        } else if (type == WeaponRod.STAB) {
            fireStab(target, player);
        } else if (type == WeaponRod.WITHER_SKULL_CANNON) {
            fireWitherCannon(target, player, WeaponRod.rounds(plugin, item));
        }
    }

    /**
     * Reads the main hand, which matches the hand that onUse accepted. A stack of one is replaced
     * with air; a larger stack loses one item.
     */
    private void consume(Player player) {
        ItemStack held = player.getInventory().getItemInMainHand();
        if (held.getAmount() <= 1) {
            player.getInventory().setItemInMainHand(new ItemStack(Material.AIR));
        } else {
            held.setAmount(held.getAmount() - 1);
        }
    }

    private void fireNuke(Location target, Player source) {
        World world = target.getWorld();
        // Spawn height is 100 blocks above the target, capped 10 below the world top; a target at
        // Y 64 in a world with max height 320 gives 164.
        double spawnY = Math.min(world.getMaxHeight() - 10, target.getY() + 100.0);
        int fuseTicks = 220;
        for (int ring = 1; ring <= NUKE_RINGS; ring++) {
            double radius = ring * 5.0;
            // About one TNT per block of circumference: ring 1 (radius 5) gets ceil(31.42) = 32
            // and ring 7 (radius 35) gets 220, for 883 TNT across all seven rings.
            int tntInRing = (int) Math.ceil(Math.PI * 2.0 * radius);
            for (int index = 0; index < tntInRing; index++) {
                double angle = Math.PI * 2.0 * index / tntInRing;
                Location spawn = new Location(
                        world,
                        target.getX() + 0.5 + Math.cos(angle) * radius,
                        spawnY,
                        target.getZ() + 0.5 + Math.sin(angle) * radius);
                TNTPrimed tnt = world.spawn(spawn, TNTPrimed.class);
                // Velocity is cleared so each TNT drops straight down from its ring position; the
                // 220-tick fuse lasts 11 seconds.
                tnt.setVelocity(new Vector());
                tnt.setFuseTicks(fuseTicks);
                tnt.setYield(NORMAL_TNT_POWER);
                tnt.setSource(source);
            }
        }
    }

    private void fireStab(Location target, Player source) {
        World world = target.getWorld();
        // One explosion per block level, from the top down; for a world spanning -64 to 320 that
        // is Y 318 down to -63, which is 382 blasts.
        int bottomY = world.getMinHeight() + 1;
        int topY = world.getMaxHeight() - 2;
        Location column = new Location(world, target.getX() + 0.5, topY + 0.5, target.getZ() + 0.5);

        activeStabColumn = column;
        try {
            for (int y = topY; y >= bottomY; y--) {
                Location blast = column.clone();
                blast.setY(y + 0.5);
                // Power 10, no fire, breaks blocks, credited to the player.
                world.createExplosion(blast, STAB_TNT_POWER, false, true, source);
            }
        } finally {
            activeStabColumn = null;
        }
    }

    private void fireDogs(Player source) {
        World world = source.getWorld();
        Location center = source.getLocation();
        ItemStack armor = new ItemStack(Material.WOLF_ARMOR);
        for (int index = 0; index < 100; index++) {
            double angle = Math.PI * 2.0 * index / 100.0;
            // The radius cycles through ten values, 2.5 up to 6.55 at index % 10 = 9, so the 100
            // wolves form a band instead of a single circle.
            double radius = 2.5 + index % 10 * 0.45;
            Location spawn = center.clone().add(Math.cos(angle) * radius, 0.2, Math.sin(angle) * radius);
            Wolf wolf = world.spawn(spawn, Wolf.class);
            wolf.setTamed(true);
            wolf.setOwner(source);
            wolf.setSitting(false);
            wolf.setAngry(false);
            wolf.getEquipment().setItem(EquipmentSlot.BODY, armor, false);
            // Every wolf is given the same armor stack, and a drop chance of zero keeps it from
            // dropping when the wolf dies.
            wolf.getEquipment().setDropChance(EquipmentSlot.BODY, 0.0F);
            addPermanentEffect(wolf, PotionEffectType.INVISIBILITY, 0);
            addPermanentEffect(wolf, PotionEffectType.STRENGTH, 1);
            addPermanentEffect(wolf, PotionEffectType.SPEED, 1);
            addPermanentEffect(wolf, PotionEffectType.FIRE_RESISTANCE, 0);
        }
    }

    private void fireDarkness(Player source, int durationSeconds) {
        // Radius 50, compared as a square; the player using the rod is inside it too. Duration is
        // converted to ticks, so 30 seconds becomes 600.
        double radiusSquared = 50.0 * 50.0;
        Location center = source.getLocation();
        for (Player player : source.getWorld().getPlayers()) {
            if (player.getLocation().distanceSquared(center) <= radiusSquared) {
                player.addPotionEffect(new PotionEffect(
                        PotionEffectType.DARKNESS,
                        durationSeconds * 20,
                        0,
                        false,
                        true,
                        true));
            }
        }
    }

    private void fireRailGun(Player source) {
        // Arrows start half a block in front of the eyes.
        Location origin = source.getEyeLocation().add(source.getLocation().getDirection().multiply(0.5));
        Vector forward = source.getEyeLocation().getDirection().normalize();
        launchArrowRow(source, origin, forward, RAIL_GUN_ARROW_COUNT);
    }

    private void fireWitherCannon(Location target, Player source, int rounds) {
        new BukkitRunnable() {
            private int round;

            @Override
            public void run() {
                fireWitherRound(target, source);
                round++;
                // The first round fires at once and each later round follows 100 ticks (5 seconds)
                // apart; because the check comes after firing, a rounds value of zero or less
                // still fires once.
                if (round >= rounds) cancel();
            }
        }.runTaskTimer(plugin, 0L, 100L);
    }

    private void fireWitherRound(Location target, Player source) {
        World world = target.getWorld();
        double spawnY = Math.min(world.getMaxHeight() - 10, target.getY() + 100.0);
        Location center = new Location(world, target.getX() + 0.5, spawnY, target.getZ() + 0.5);
        double patternRadius = 1.0;
        double targetRadius = 30.0;
        NamespacedKey cannonKey = new NamespacedKey(plugin, WITHER_CANNON_KEY);

        // Golden-angle spiral spreads the skulls evenly over a disc.
        for (int index = 0; index < WITHER_SKULLS_PER_ROUND; index++) {
            // 2.3999... is the golden angle in radians. The square root makes each skull cover an
            // equal area: index 0 lands about 0.77 blocks from the centre and index 749 about
            // 29.99 blocks out.
            double angle = index * 2.399963229728653;
            double ringPosition = Math.sqrt((index + 0.5) / WITHER_SKULLS_PER_ROUND);
            double spawnRadius = patternRadius * ringPosition;
            double impactRadius = targetRadius * ringPosition;
            Location spawn = center.clone().add(
                    Math.cos(angle) * spawnRadius,
                    0.0,
                    Math.sin(angle) * spawnRadius);
            Location impact = target.clone().add(
                    0.5 + Math.cos(angle) * impactRadius,
                    0.5,
                    0.5 + Math.sin(angle) * impactRadius);
            // Skulls start in a disc 1 block wide and fan out toward a disc 30 blocks wide, each
            // moving at 1.35 blocks per tick.
            Vector direction = impact.toVector().subtract(spawn.toVector()).normalize().multiply(1.35);
            WitherSkull skull = world.spawn(spawn, WitherSkull.class);
            skull.setShooter(source);
            skull.setCharged(true);
            skull.setYield(2.0F);
            skull.setIsIncendiary(false);
            skull.setGravity(false);
            skull.setDirection(direction);
            // Zero acceleration together with disabled gravity keeps each skull on a straight line
            // at constant speed.
            skull.setAcceleration(new Vector());
            skull.setVelocity(direction);
            // The byte value is never read; onWitherSkullHit only checks whether the key is
            // present.
            skull.getPersistentDataContainer().set(cannonKey, PersistentDataType.BYTE, (byte) 1);
        }
    }

    @EventHandler
    public void onWitherSkullHit(ProjectileHitEvent event) {
        if (!(event.getEntity() instanceof WitherSkull skull)) return;
        if (!(event.getHitEntity() instanceof Player player)) return;
        if (!skull.getPersistentDataContainer().has(new NamespacedKey(plugin, WITHER_CANNON_KEY), PersistentDataType.BYTE)) {
            return;
        }
        // Wither II lasting 200 ticks (10 seconds), applied only to players hit by a tagged skull.
        player.addPotionEffect(new PotionEffect(PotionEffectType.WITHER, 200, 1, false, true, true));
    }

    private void launchArrowRow(Player source, Location origin, Vector forward, int count) {
        for (int index = 0; index < count; index++) {
            // The row is centred on the origin along the world X axis no matter which way the
            // player faces; 600 arrows spaced 0.04 apart span -11.98 to +11.98.
            double xOffset = (index - (count - 1) / 2.0) * 0.04;
            Location spawn = origin.clone().add(xOffset, 0.0, 0.0);
            Arrow arrow = source.getWorld().spawn(spawn, Arrow.class);
            arrow.setShooter(source);
            // Forward is normalized, so every arrow moves at 300 blocks per tick.
            arrow.setVelocity(forward.clone().multiply(300.0));
            arrow.setGravity(false);
            arrow.setDamage(6.0);
            arrow.setCritical(false);
            // 1200 fire ticks keep each arrow burning for 60 seconds.
            arrow.setFireTicks(1200);
            arrow.setPickupStatus(AbstractArrow.PickupStatus.DISALLOWED);
        }
    }

    private void addPermanentEffect(Wolf wolf, PotionEffectType type, int amplifier) {
        // A duration of -1 makes the effect infinite; particles, ambient flag and icon are all
        // off.
        wolf.addPotionEffect(new PotionEffect(type, -1, amplifier, false, false, false));
    }

    @EventHandler
    public void onStabExplosion(EntityExplodeEvent event) {
        // Entity and block explosions both pass through the same filter, so a stab blast is
        // trimmed whichever event it raises.
        filterStabBlocks(event.getLocation(), event.blockList());
    }

    @EventHandler
    public void onStabBlockExplosion(BlockExplodeEvent event) {
        filterStabBlocks(event.getBlock().getLocation(), event.blockList());
    }

    private void filterStabBlocks(Location explosion, List<Block> blocks) {
        Location column = activeStabColumn;
        // Explosions in other worlds, or any explosion outside a stab, keep their full block list.
        if (column == null || explosion.getWorld() != column.getWorld()) return;
        blocks.removeIf(block -> {
            // Uses horizontal distance from the column centre to each block centre and ignores Y.
            // A block offset by 4.5 and 4.5 gives 40.5, which is over 36, so it is removed; an
            // offset of 5.5 and 0.5 gives 30.5, so it breaks.
            double dx = block.getX() + 0.5 - column.getX();
            double dz = block.getZ() + 0.5 - column.getZ();
            return dx * dx + dz * dz > STAB_MAX_BLOCK_RADIUS_SQUARED;
        });
    }
}
