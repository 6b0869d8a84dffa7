/*
 * Drives the Rods Menu through Console click lines: each button opens its dialog, other namespaces
 * are ignored, a non-op's click closes the dialog and is refused, an asynchronous click waits a
 * tick, and give buttons adjust their values and give only what fits.
 */
package dev.rods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;
import io.papermc.paper.connection.PlayerGameConnection;
import io.papermc.paper.event.player.PlayerCustomClickEvent;

import java.util.Map;

import net.kyori.adventure.key.Key;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RodsMenuTest {
    private final Console console;

    RodsMenuTest() throws Exception {
        console = new Console();
    }

    private ItemStack held() {
        return console.player.getInventory().getItemInMainHand();
    }

    private long count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so a match at the very end still counts; part is a
        // regex.
        return text.split(part, -1).length - 1;
    }

    @Test
    void buttonsShowTheirDialogs() {
        // Each button key maps to text its output must contain; the key is the failure message.
        Map.of("configure_nuke", "dialog \"Nuke\"\n  input amount \"Amount\" 1.0 to 64.0, initial 1.0",
                "configure_stab", "dialog \"Stab\"", "configure_dog", "dialog \"Dog\"", "configure_rail_gun", "dialog \"Arrow Rail Gun\"",
                "configure_darkness", "input duration \"Duration (seconds)\" 1.0 to 30.0, initial 10.0",
                "configure_wither_cannon", "input rounds \"Rounds\" 1.0 to 100.0, initial 1.0",
                "back", "dialog \"Rods Menu\"", "close", "Steve's dialog is closed")
                .forEach((key, shown) -> assertTrue(console.run("click rods:" + key).contains(shown), key));
        // Empty output: no dialog, no message and no inventory change.
        assertEquals("", console.run("click other:configure_nuke"));
        console.run("op off");
        assertEquals("Steve's dialog is closed\nto Steve: You do not have permission to use this command.\n",
                console.run("click rods:configure_nuke"));
    }

    @Test
    void anAsynchronousClickRunsOnTheNextTick() {
        console.server.getPluginManager().callEvent(new PlayerCustomClickEvent(Key.key("rods", "configure_dog"),
                new PlayerGameConnection(console.player), null, true));
        // Nothing happens during the click itself; the task runs on the next tick.
        assertEquals("", console.run(""));
        assertTrue(console.run("tick 1").contains("dialog \"Dog\""));
    }

    @Test
    void giveRoundsAndClampsTheAmount() {
        // 2.6 becomes 3 rods, each with damage 63 of the fishing rod's 64, one use left.
        String given = console.run("click rods:give_nuke amount=2.6");
        assertEquals(3, count(given, "FISHING_ROD x1 \"Nuke\" \\{rods:weapon_type=nuke} damage 63"));
        assertTrue(given.startsWith("Steve's dialog is closed"));
        assertEquals(WeaponRod.NUKE, WeaponRod.fromItem((RodsPlugin) console.plugin, held()));
        // Now 3 nukes and 1 stab, as 0.4 becomes 1; give_dog without values adds one more.
        assertEquals(4, count(console.run("click rods:give_stab amount=0.4"), "FISHING_ROD"));
        assertEquals(5, count(console.run("click rods:give_dog"), "FISHING_ROD"));
    }

    @Test
    void darknessAndCannonRodsKeepTheirSettingsClamped() {
        RodsPlugin plugin = (RodsPlugin) console.plugin;
        console.run("click rods:give_darkness amount=1 duration=12.6");
        assertEquals(13, WeaponRod.durationSeconds(plugin, held()));
        console.run("click rods:give_darkness amount=1 duration=40");
        console.run("click rods:give_darkness");
        console.run("click rods:give_wither_cannon amount=1 rounds=7");
        console.run("click rods:give_wither_cannon amount=1 rounds=0");
        // Slots 0 to 2 hold darkness rods and 3 to 4 cannon rods: 12.6 becomes 13, 40 clamps to
        // 30, no values read back as 1, and rounds 0 comes up to 1.
        int[] expected = {13, 30, 1, 7, 1};
        for (int slot = 1; slot < expected.length; slot++) {
            console.run("hold " + slot);
            assertEquals(expected[slot], slot < 3 ? WeaponRod.durationSeconds(plugin, held()) : WeaponRod.rounds(plugin, held()));
        }
    }

    @Test
    void aNearlyFullInventoryGetsOnlyWhatFits() {
        for (int i = 0; i < 34; i++) {
            console.player.getInventory().addItem(new ItemStack(Material.STONE));
        }
        // Only two of the five fit after the 34 stones, yet the dialog still closes first.
        String given = console.run("click rods:give_stab amount=5");
        assertEquals(2, count(given, "\"Stab\""));
        assertTrue(given.startsWith("Steve's dialog is closed"));
    }
}
