// Stand-in for the Paper server (see README): loads the plug-in and lets a person act as a player.
package host;

import io.papermc.paper.connection.PlayerGameConnection;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.event.player.PlayerCustomClickEvent;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IntSummaryStatistics;
import java.util.Map;
import java.util.function.ToIntFunction;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Enables the plug-in that plugin.yml on the classpath names, puts an op player, Steve, into a
 * flat world, and runs console lines; each line's run returns what it caused, as text.
 */
public final class Console {
    public final Server server = new Server();
    public final World world = server.world;
    public final JavaPlugin plugin;
    public final Player player;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final PrintStream out = new PrintStream(printed, true);
    private final CommandSender console = message -> out.println("to console: " + PlainTextComponentSerializer.plainText().serialize(message));

    public Console() throws Exception {
        Map<String, Object> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            server.commands.put((String) command, new PluginCommand());
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.init(name, new File("plugins", name), server);
        plugin.onEnable();
        // The player joins without a PlayerJoinEvent, unlike a Paper server, which fires one
        // whenever a player joins.
        player = world.add(new Player("Steve", true, out), new Location(world, 0.5, 65, 0.5));
        world.added.clear();
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console();
        System.out.print(console.plugin.getName() + " is enabled; Steve, an op, stands at 0.5 65 0.5.\n" + console.run("help"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            System.out.print(console.run(line));
        }
    }

    /** Runs one console line and returns what it printed and caused. */
    public String run(String line) {
        String inventory = player.getInventory().toString();
        String[] words = line.trim().split("\\s+");
        if (words[0].startsWith("/")) {
            command(player, line.trim().substring(1));
        } else if (words[0].equals("console") && words.length > 1) {
            command(console, line.trim().substring("console".length()).trim());
        } else if (words[0].equals("op") && words.length == 2) {
            player.setOp(words[1].equals("on"));
        } else if (words[0].equals("click") && words.length > 1) {
            click(words);
        } else if (words[0].equals("hold") && words.length == 2) {
            player.getInventory().setHeldItemSlot(Integer.parseInt(words[1]));
        } else if (words[0].equals("look") && words.length == 3) {
            Location at = player.getLocation();
            player.teleport(new Location(world, at.getX(), at.getY(), at.getZ(), Float.parseFloat(words[1]), Float.parseFloat(words[2])));
        } else if (words[0].equals("use")) {
            // The event always reports a click on air, even where Steve faces a block in reach,
            // where Paper would report RIGHT_CLICK_BLOCK.
            server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                    player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
        } else if (words[0].equals("player") && words.length == 5) {
            world.add(new Player(words[1], false, out), new Location(world,
                    Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4])));
        } else if (words[0].equals("tick") && words.length == 2) {
            // Ticks run only when this line asks for them, whereas a Paper server ticks on its own
            // about twenty times a second.
            for (int i = 0; i < Integer.parseInt(words[1]); i++) {
                server.tick();
            }
        } else if (words[0].equals("entities")) {
            world.entities.forEach(entity -> out.println(entity.describe()));
        } else if (!words[0].isEmpty()) {
            out.println("Lines: /rods, console rods, op on|off, click NAMESPACE:KEY [NAME=VALUE ...], hold SLOT,"
                    + " look YAW PITCH, use, player NAME X Y Z, tick N, entities");
        }
        report(inventory);
        String text = printed.toString();
        printed.reset();
        return text;
    }

    private void command(CommandSender sender, String commandLine) {
        String[] words = commandLine.split("\\s+");
        PluginCommand command = server.getPluginCommand(words[0]);
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else {
            // The executor's result is dropped here, so a false return sends no usage message, as
            // it would in Bukkit.
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void click(String[] words) {
        Map<String, Float> values = new HashMap<>();
        for (String pair : Arrays.copyOfRange(words, 2, words.length)) {
            String[] nameAndValue = pair.split("=", 2);
            values.put(nameAndValue[0], Float.parseFloat(nameAndValue[1]));
        }
        server.getPluginManager().callEvent(new PlayerCustomClickEvent(Key.key(words[1]), new PlayerGameConnection(player),
                values.isEmpty() ? null : new DialogResponseView(values), false));
    }

    /** Prints the inventory if it changed, then the entities added and blocks broken since the last report. */
    private void report(String inventoryBefore) {
        String inventory = player.getInventory().toString();
        if (!inventory.equals(inventoryBefore)) {
            out.println("Steve's inventory: " + inventory);
        }
        world.added.forEach((type, count) -> out.println("added " + count + " " + type));
        world.added.clear();
        if (!world.broken.isEmpty()) {
            out.println("broke " + world.broken.size() + " blocks, from " + bounds(IntSummaryStatistics::getMin)
                    + " to " + bounds(IntSummaryStatistics::getMax));
            world.broken.clear();
        }
    }

    private String bounds(ToIntFunction<IntSummaryStatistics> end) {
        return "(" + end.applyAsInt(world.broken.stream().mapToInt(Block::x).summaryStatistics()) + ", "
                + end.applyAsInt(world.broken.stream().mapToInt(Block::y).summaryStatistics()) + ", "
                + end.applyAsInt(world.broken.stream().mapToInt(Block::z).summaryStatistics()) + ")";
    }
}
