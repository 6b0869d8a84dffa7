/*
 * Checks that enabling the plug-in writes its default config, and that /rods shows an op the
 * seven-button menu, a non-op the config's refusal and the console a plain refusal.
 */
package dev.rods;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Console;

import java.io.File;

import org.junit.jupiter.api.Test;

class RodsCommandTest {
    @Test
    void enablingFromPluginYmlWritesTheDefaultConfig() throws Exception {
        File config = new File("plugins/Rods/config.yml");
        // Deleting first means the file can only exist if enabling wrote it.
        config.delete();
        new Console();
        assertTrue(config.isFile());
    }

    @Test
    void rodsOpensTheMenuForAnOpOnly() throws Exception {
        Console console = new Console();
        String menu = console.run("/rods");
        assertTrue(menu.startsWith("Steve is shown dialog \"Rods Menu\""));
        // Splitting on button lines gives one piece more than there are buttons.
        assertEquals(7, menu.split("\n  button ").length - 1);
        assertTrue(menu.contains("Nuke\" rods:configure_nuke") && menu.contains("\"Close Menu\" rods:close"));
        console.run("op off");
        assertEquals("to Steve: You do not have permission to use this command.", console.run("/rods").trim());
        assertEquals("to console: Only players can use this command.", console.run("console rods").trim());
    }
}
