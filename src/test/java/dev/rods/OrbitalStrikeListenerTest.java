/*
 * Tests each rod's effect through a fresh Console per test: a give button puts the rod in Steve's
 * hand, a right click in the air fires it, and the Console's text report of added entities, broken
 * blocks and inventory changes is checked, along with each spawned entity's recorded set map. Work
 * done outside Console.run, such as a direct event or spawn, is only reported by the next run.
 */
package dev.rods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.AbstractArrow;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.entity.WitherSkull;
import org.bukkit.entity.Wolf;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

class OrbitalStrikeListenerTest {
    private final Console console;

    OrbitalStrikeListenerTest() throws Exception {
        console = new Console();
        // Pitch 60 faces down (direction y = -sin 60°), so rods aim at the ground; pitch -60 looks
        // up.
        console.run("look 0 60");
    }

    private String use(String give) {
        // The give key may carry name=value settings; only the output of the right click is
        // returned.
        console.run("click rods:" + give);
        return console.run("use");
    }

    private List<Entity> spawned(Class<? extends Entity> type) {
        return console.world.entities.stream().filter(type::isInstance).toList();
    }

    @Test
    void nukeDropsRingsOfTntAboveTheTargetAndAMissCostsNothing() {
        console.run("look 0 -60");
        // Looking up finds no target: the empty report means nothing spawned and the rod was not
        // spent.
        assertEquals("", use("give_nuke"));
        console.run("look 0 60");
        assertTrue(console.run("use").contains("added 883 TNTPrimed"));
        // Y 164 is 100 above the top stone layer at 64.
        assertTrue(spawned(TNTPrimed.class).stream().allMatch(tnt -> tnt.getLocation().getY() == 164
                && tnt.set.toString().equals("{velocity=(0.00, 0.00, 0.00), fuseTicks=220, yield=4.0, source=Steve}")));
        assertEquals(Material.AIR, console.player.getInventory().getItemInMainHand().getType());
    }

    @Test
    void stabCutsARoundShaftAndOtherExplosionsAreNotFiltered() {
        // The shaft centres on x 0, z 1, six blocks each way, from the bottom at -64 to the
        // surface at 64.
        assertTrue(use("give_stab").contains(" blocks, from (-6, -64, -5) to (6, 64, 7)"));
        console.world.createExplosion(new Location(console.world, 20.5, 60.5, 20.5), 10, false, true, console.player);
        // A power-10 blast from (20.5, 60.5, 20.5) reaches every solid block from (10, 50, 10) to
        // (30, 64, 30); getting exactly that shows the listener kept this block list.
        assertTrue(console.run("").contains(" blocks, from (10, 50, 10) to (30, 64, 30)"));
    }

    @Test
    void dogSpawnsTamedArmouredWolves() {
        assertTrue(use("give_dog").contains("added 100 Wolf"));
        // -1 is Bukkit's infinite potion duration.
        String endless = " for -1 ticks";
        assertTrue(spawned(Wolf.class).stream().allMatch(wolf -> wolf.set.toString().equals(
                "{tamed=true, owner=Steve, sitting=false, angry=false, BODY item=WOLF_ARMOR, BODY drop chance=0.0, effects=INVISIBILITY amplifier 0"
                        + endless + ", STRENGTH amplifier 1" + endless + ", SPEED amplifier 1" + endless + ", FIRE_RESISTANCE amplifier 0" + endless + "}")));
    }

    @Test
    void darknessReachesPlayersWithinFiftyBlocks() {
        console.run("player Alex 30 65 0");
        console.run("player Bob 100 65 0");
        // Alex is about 29.5 blocks away, Bob about 99.5; 12 seconds is 240 ticks.
        String used = use("give_darkness amount=1 duration=12");
        assertTrue(used.contains("Steve gets DARKNESS amplifier 0 for 240 ticks\nAlex gets DARKNESS amplifier 0 for 240 ticks"));
        assertFalse(used.contains("Bob"));
    }

    @Test
    void railGunFiresARowOfBurningArrows() {
        assertTrue(use("give_rail_gun").contains("added 600 Arrow"));
        assertTrue(spawned(Arrow.class).stream().allMatch(arrow -> arrow.set.get("fireTicks").equals(1200)
                && arrow.set.get("pickupStatus") == AbstractArrow.PickupStatus.DISALLOWED));
    }

    @Test
    void cannonFiresItsRoundsAndOnlyItsSkullsWither() {
        console.run("player Alex 3 65 10");
        use("give_wither_cannon amount=1 rounds=2");
        // The first round fires on the tick after the use, not during it.
        assertTrue(console.run("tick 1").contains("added 750 WitherSkull"));
        assertTrue(spawned(WitherSkull.class).stream().allMatch(skull -> skull.set.get("charged").equals(true)));
        String flight = console.run("tick 99");
        assertTrue(flight.contains("Alex gets WITHER amplifier 1 for 200 ticks") && !flight.contains("added"));
        // The second round comes 100 ticks after the first, and rounds=2 stops there.
        assertTrue(console.run("tick 1").contains("added 750 WitherSkull"));
        assertFalse(console.run("tick 300").contains("added"));

        WitherSkull other = console.world.spawn(new Location(console.world, 3, 67, 10), WitherSkull.class);
        other.setVelocity(new Vector(0, -1, 0));
        // This skull, with no shooter, moves to one block above Alex, inside the 1.5-block hit
        // range, yet no WITHER line appears.
        assertEquals("added 1 WitherSkull", console.run("tick 1").trim());
        assertFalse(console.world.entities.contains(other));
    }

    @Test
    void onlyAMainHandRightClickWithARodFiresAndSpendsOne() {
        console.run("click rods:give_dog");
        ItemStack rod = console.player.getInventory().getItemInMainHand();
        for (PlayerInteractEvent ignored : List.of(
                new PlayerInteractEvent(console.player, Action.LEFT_CLICK_AIR, rod, EquipmentSlot.HAND),
                new PlayerInteractEvent(console.player, Action.RIGHT_CLICK_AIR, rod, EquipmentSlot.OFF_HAND),
                new PlayerInteractEvent(console.player, Action.RIGHT_CLICK_BLOCK, new ItemStack(Material.STONE), EquipmentSlot.HAND))) {
            console.server.getPluginManager().callEvent(ignored);
            assertFalse(ignored.isCancelled());
        }
        rod.setAmount(2);
        PlayerInteractEvent onBlock = new PlayerInteractEvent(console.player, Action.RIGHT_CLICK_BLOCK, rod, EquipmentSlot.HAND);
        console.server.getPluginManager().callEvent(onBlock);
        assertTrue(onBlock.isCancelled());
        assertEquals(1, console.player.getInventory().getItemInMainHand().getAmount());
        // The run's inventory snapshot is taken after the change, so only the wolves are reported.
        assertEquals("added 100 Wolf", console.run("").trim());
    }
}
