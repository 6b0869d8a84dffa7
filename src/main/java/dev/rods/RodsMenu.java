/*
 * Builds a fixed set of server dialogs once, at construction, and handles the custom clicks that
 * come back from them. There is a one-column main menu with one button per weapon, and each weapon
 * has a confirmation dialog with number sliders. Every button sends a key in the "rods" namespace.
 * onDialogClick keeps only those keys from in-game players and moves handling onto the main thread
 * when needed. handleClick then switches dialogs, closes the menu, or gives items. Giving reads
 * the slider values from the click, clamps them, and builds each item through WeaponRod. Players
 * who are not operators can view the menu, but any click closes it and sends them a message.
 */
package dev.rods;

import io.papermc.paper.connection.PlayerGameConnection;
import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.event.player.PlayerCustomClickEvent;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.List;
import java.util.Map;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.ObjectComponent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.object.ObjectContents;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;

public final class RodsMenu implements Listener {
    public static final String TITLE = "Rods Menu";

    private static final MiniMessage MINI_MESSAGE = MiniMessage.miniMessage();
    /**
     * The CONFIGURE keys open a weapon's dialog, the GIVE keys hand out items, and BACK and CLOSE
     * navigate. All of them use the "rods" namespace that onDialogClick filters on, so a new key
     * needs that namespace too.
     */
    private static final Key CONFIGURE_NUKE = Key.key("rods", "configure_nuke");
    private static final Key CONFIGURE_STAB = Key.key("rods", "configure_stab");
    private static final Key CONFIGURE_DOG = Key.key("rods", "configure_dog");
    private static final Key CONFIGURE_DARKNESS = Key.key("rods", "configure_darkness");
    private static final Key CONFIGURE_RAIL_GUN = Key.key("rods", "configure_rail_gun");
    private static final Key CONFIGURE_WITHER_CANNON = Key.key("rods", "configure_wither_cannon");
    private static final Key GIVE_NUKE = Key.key("rods", "give_nuke");
    private static final Key GIVE_STAB = Key.key("rods", "give_stab");
    private static final Key GIVE_DOG = Key.key("rods", "give_dog");
    private static final Key GIVE_DARKNESS = Key.key("rods", "give_darkness");
    private static final Key GIVE_RAIL_GUN = Key.key("rods", "give_rail_gun");
    private static final Key GIVE_WITHER_CANNON = Key.key("rods", "give_wither_cannon");
    private static final Key BACK = Key.key("rods", "back");
    private static final Key CLOSE = Key.key("rods", "close");

    /**
     * Supplies the config, the scheduler and the plugin handed to item creation.
     */
    private final RodsPlugin plugin;
    /**
     * The dialogs are built once and shared by every player and every click. They hold no
     * per-player state, because slider values arrive with each click's response.
     */
    private final Dialog mainDialog;
    private final Dialog nukeDialog;
    private final Dialog stabDialog;
    private final Dialog dogDialog;
    private final Dialog darknessDialog;
    private final Dialog railGunDialog;
    private final Dialog witherCannonDialog;

    public RodsMenu(RodsPlugin plugin) {
        this.plugin = plugin;
        this.mainDialog = createMainDialog();
        // Nuke, stab, dog and rail gun share the generic dialog with only an amount slider.
        // Darkness and the wither cannon get their own dialogs with a second slider.
        this.nukeDialog = createGiveDialog(WeaponRod.NUKE, GIVE_NUKE);
        this.stabDialog = createGiveDialog(WeaponRod.STAB, GIVE_STAB);
        this.dogDialog = createGiveDialog(WeaponRod.DOG, GIVE_DOG);
        this.darknessDialog = createDarknessDialog();
        this.railGunDialog = createGiveDialog(WeaponRod.ARROW_RAIL_GUN, GIVE_RAIL_GUN);
        this.witherCannonDialog = createWitherCannonDialog();
    }

    /**
     * No permission check happens here. The operator check runs in handleClick on every button
     * press.
     */
    public void open(Player player) {
        player.showDialog(mainDialog);
    }

    private Dialog createMainDialog() {
        // List order is the on-screen order, one button per row because of the single column.
        List<ActionButton> actions = List.of(
                rodAction("Nuke", NamedTextColor.RED, "Nuke from unstable smp", CONFIGURE_NUKE),
                rodAction("Stab", NamedTextColor.LIGHT_PURPLE, "Stab from unstable smp", CONFIGURE_STAB),
                rodAction("Dog", NamedTextColor.GOLD, "Dog from unstable smp", CONFIGURE_DOG),
                effectAction("Darkness", NamedTextColor.DARK_PURPLE, "Darkness from unstable smp", CONFIGURE_DARKNESS),
                arrowAction("Arrow Rail Gun", NamedTextColor.YELLOW, "Arrow Rail Gun from unstable smp", CONFIGURE_RAIL_GUN),
                skullAction("Wither Skull Cannon", NamedTextColor.DARK_AQUA, "Wither Skull Cannon from unstable smp", CONFIGURE_WITHER_CANNON),
                action("Close Menu", NamedTextColor.GRAY, "Close the Rods Menu.", CLOSE)
        );

        return Dialog.create(factory -> factory.empty()
                .base(base(TITLE))
                .type(DialogType.multiAction(actions).columns(1).build()));
    }

    /**
     * The slider id "amount" must match the id giveConfigured reads, or the value falls back to
     * the minimum. The range is 1 to 64 in steps of 1, starting at 1. The confirmation type shows
     * exactly the give and back buttons.
     */
    private Dialog createGiveDialog(WeaponRod type, Key giveKey) {
        List<DialogInput> inputs = List.of(
                DialogInput.numberRange("amount", Component.text("Amount", NamedTextColor.AQUA), 1, 64)
                        .initial(1f)
                        .step(1f)
                        .width(300)
                        .build()
        );

        ActionButton give = action("Give " + type.displayName(), NamedTextColor.GREEN, type.displayName() + " from unstable smp", giveKey);
        ActionButton back = action("Back", NamedTextColor.RED, "Return to the Rods Menu.", BACK);

        // afterAction NONE leaves the dialog up after a click, so handleClick alone decides what
        // is shown next.
        return Dialog.create(factory -> factory.empty()
                .base(DialogBase.builder(Component.text(type.displayName()))
                        .canCloseWithEscape(true)
                        .pause(false)
                        .afterAction(DialogBase.DialogAfterAction.NONE)
                        .inputs(inputs)
                        .build())
                .type(DialogType.confirmation(give, back)));
    }

    /**
     * Adds a "duration" slider from 1 to 30 that starts at 10. Its id and range match what
     * giveConfigured reads and clamps.
     */
    private Dialog createDarknessDialog() {
        List<DialogInput> inputs = List.of(
                DialogInput.numberRange("amount", Component.text("Amount", NamedTextColor.AQUA), 1, 64)
                        .initial(1f)
                        .step(1f)
                        .width(300)
                        .build(),
                DialogInput.numberRange("duration", Component.text("Duration (seconds)", NamedTextColor.DARK_PURPLE), 1, 30)
                        .initial(10f)
                        .step(1f)
                        .width(300)
                        .build()
        );

        ActionButton give = action("Give Darkness", NamedTextColor.GREEN, "Darkness from unstable smp", GIVE_DARKNESS);
        ActionButton back = action("Back", NamedTextColor.RED, "Return to the Rods Menu.", BACK);

        return Dialog.create(factory -> factory.empty()
                .base(DialogBase.builder(Component.text("Darkness"))
                        .canCloseWithEscape(true)
                        .pause(false)
                        .afterAction(DialogBase.DialogAfterAction.NONE)
                        .inputs(inputs)
                        .build())
                .type(DialogType.confirmation(give, back)));
    }

    /**
     * Adds a "rounds" slider from 1 to 100 that starts at 1, which giveConfigured reads under the
     * same id and range.
     */
    private Dialog createWitherCannonDialog() {
        List<DialogInput> inputs = List.of(
                DialogInput.numberRange("amount", Component.text("Amount", NamedTextColor.AQUA), 1, 64)
                        .initial(1f)
                        .step(1f)
                        .width(300)
                        .build(),
                DialogInput.numberRange("rounds", Component.text("Rounds", NamedTextColor.DARK_AQUA), 1, 100)
                        .initial(1f)
                        .step(1f)
                        .width(300)
                        .build()
        );

        ActionButton give = action("Give Wither Skull Cannon", NamedTextColor.GREEN, "Wither Skull Cannon from unstable smp", GIVE_WITHER_CANNON);
        ActionButton back = action("Back", NamedTextColor.RED, "Return to the Rods Menu.", BACK);

        return Dialog.create(factory -> factory.empty()
                .base(DialogBase.builder(Component.text("Wither Skull Cannon"))
                        .canCloseWithEscape(true)
                        .pause(false)
                        .afterAction(DialogBase.DialogAfterAction.NONE)
                        .inputs(inputs)
                        .build())
                .type(DialogType.confirmation(give, back)));
    }

    /**
     * Shared settings for the main dialog: it closes with Escape, does not pause the game, and
     * takes no automatic step after a click. The give dialogs repeat these settings inline because
     * they also need inputs.
     */
    private DialogBase base(String title) {
        return DialogBase.builder(Component.text(title))
                .canCloseWithEscape(true)
                .pause(false)
                .afterAction(DialogBase.DialogAfterAction.NONE)
                .build();
    }

    /**
     * Wraps plain text in the given colour with italics turned off, then hands it to the shared
     * button builder.
     */
    private ActionButton action(String label, NamedTextColor color, String tooltip, Key key) {
        return action(Component.text(label, color).decoration(TextDecoration.ITALIC, false), tooltip, key);
    }

    /**
     * Puts the fishing rod sprite from the items atlas before the label, with two spaces between
     * them. The next three helpers differ only in their atlas and sprite key.
     */
    private ActionButton rodAction(String label, NamedTextColor color, String tooltip, Key key) {
        ObjectComponent component = Component.object(ObjectContents.sprite(
                Key.key("minecraft", "items"),
                Key.key("minecraft", "item/fishing_rod")));
        Component buttonLabel = Component.textOfChildren(
                component,
                Component.text("  " + label, color).decoration(TextDecoration.ITALIC, false));
        return action(buttonLabel, tooltip, key);
    }

    /**
     * Uses the darkness effect icon from the gui atlas rather than the items atlas.
     */
    private ActionButton effectAction(String label, NamedTextColor color, String tooltip, Key key) {
        ObjectComponent component = Component.object(ObjectContents.sprite(
                Key.key("minecraft", "gui"),
                Key.key("minecraft", "mob_effect/darkness")));
        Component buttonLabel = Component.textOfChildren(
                component,
                Component.text("  " + label, color).decoration(TextDecoration.ITALIC, false));
        return action(buttonLabel, tooltip, key);
    }

    private ActionButton arrowAction(String label, NamedTextColor color, String tooltip, Key key) {
        ObjectComponent component = Component.object(ObjectContents.sprite(
                Key.key("minecraft", "items"),
                Key.key("minecraft", "item/arrow")));
        Component buttonLabel = Component.textOfChildren(
                component,
                Component.text("  " + label, color).decoration(TextDecoration.ITALIC, false));
        return action(buttonLabel, tooltip, key);
    }

    private ActionButton skullAction(String label, NamedTextColor color, String tooltip, Key key) {
        ObjectComponent component = Component.object(ObjectContents.sprite(
                Key.key("minecraft", "items"),
                Key.key("minecraft", "item/wither_rose")));
        Component buttonLabel = Component.textOfChildren(
                component,
                Component.text("  " + label, color).decoration(TextDecoration.ITALIC, false));
        return action(buttonLabel, tooltip, key);
    }

    /**
     * Every button gets a grey, non-italic tooltip, a width of 300 and a custom-click action with
     * no payload. Only the key identifies the button; slider values come from the response view.
     */
    private ActionButton action(Component label, String tooltip, Key key) {
        return ActionButton.builder(label)
                .tooltip(Component.text(tooltip, NamedTextColor.GRAY).decoration(TextDecoration.ITALIC, false))
                .width(300)
                .action(DialogAction.customClick(key, null))
                .build();
    }

    @SuppressWarnings("UnstableApiUsage")
    @EventHandler
    public void onDialogClick(PlayerCustomClickEvent event) {
        // Skips clicks that do not come from a player in the game, and keys from other namespaces,
        // which other dialogs on the server may send.
        if (!(event.getCommonConnection() instanceof PlayerGameConnection connection) || !event.getIdentifier().namespace().equals("rods")) {
            return;
        }

        Player player = connection.getPlayer();
        Key key = event.getIdentifier();
        // The lambda captures the player, key and response from this event, so a deferred run
        // still acts on this click.
        Runnable action = () -> handleClick(player, key, event.getDialogResponseView());
        // Clicks may arrive off the main thread; hop back before touching the player.
        if (event.isAsynchronous()) {
            // runTask queues the handler on the server's main thread.
            plugin.getServer().getScheduler().runTask(plugin, action);
        } else {
            action.run();
        }
    }

    private void handleClick(Player player, Key key, DialogResponseView response) {
        // Applies to every key, navigation included. The message comes from
        // "messages.no-permission" in the config and is parsed as MiniMessage, with a built-in
        // default when the key is absent.
        if (!player.isOp()) {
            player.closeDialog();
            player.sendMessage(MINI_MESSAGE.deserialize(
                    plugin.getConfig().getString("messages.no-permission", "<red>You do not have permission to use this command.</red>")));
            return;
        }

        // Unknown keys in the namespace match no branch and do nothing. With afterAction NONE, the
        // current dialog stays open.
        if (key.equals(CONFIGURE_NUKE)) {
            player.showDialog(nukeDialog);
        } else if (key.equals(CONFIGURE_STAB)) {
            player.showDialog(stabDialog);
        } else if (key.equals(CONFIGURE_DOG)) {
            player.showDialog(dogDialog);
        } else if (key.equals(CONFIGURE_DARKNESS)) {
            player.showDialog(darknessDialog);
        } else if (key.equals(CONFIGURE_RAIL_GUN)) {
            player.showDialog(railGunDialog);
        } else if (key.equals(CONFIGURE_WITHER_CANNON)) {
            player.showDialog(witherCannonDialog);
        } else if (key.equals(BACK)) {
            player.showDialog(mainDialog);
        } else if (key.equals(CLOSE)) {
            player.closeDialog();
        } else if (key.equals(GIVE_NUKE)) {
            giveConfigured(player, WeaponRod.NUKE, response);
        } else if (key.equals(GIVE_STAB)) {
            giveConfigured(player, WeaponRod.STAB, response);
        } else if (key.equals(GIVE_DOG)) {
            giveConfigured(player, WeaponRod.DOG, response);
        } else if (key.equals(GIVE_DARKNESS)) {
            giveConfigured(player, WeaponRod.DARKNESS, response);
        } else if (key.equals(GIVE_RAIL_GUN)) {
            giveConfigured(player, WeaponRod.ARROW_RAIL_GUN, response);
        } else if (key.equals(GIVE_WITHER_CANNON)) {
            giveConfigured(player, WeaponRod.WITHER_SKULL_CANNON, response);
        }
    }

    private void giveConfigured(Player player, WeaponRod type, DialogResponseView response) {
        // A null response makes every value 1. Otherwise each slider is read by id, and an id the
        // dialog lacks, such as "duration" for Nuke, reads as null and becomes the minimum. For
        // example, an amount of 12.6 gives 13.
        int amount = response == null ? 1 : rounded(response.getFloat("amount"), 1, 64);
        int duration = response == null ? 1 : rounded(response.getFloat("duration"), 1, 30);
        int rounds = response == null ? 1 : rounded(response.getFloat("rounds"), 1, 100);
        // Builds one rod per pass and stops at the first rod addItem reports it could not place.
        // With room for only 3 of 5, three rods land and the loop ends on the fourth.
        for (int i = 0; i < amount; i++) {
            // Only darkness uses duration and only the wither cannon uses rounds; every other type
            // ignores both values.
            ItemStack rod = type == WeaponRod.DARKNESS ? type.create(plugin, duration)
                    : type == WeaponRod.WITHER_SKULL_CANNON ? type.createRounds(plugin, rounds)
                    : type.create(plugin);
            Map<Integer, ItemStack> leftovers = player.getInventory().addItem(rod);
            if (!leftovers.isEmpty()) {
                break;
            }
        }
        // Closes the dialog even when only some rods were given.
        player.closeDialog();
    }

    /**
     * null becomes the minimum, and anything else is rounded half up by Math.round and then
     * clamped. For a 1 to 30 range, 0.4 rounds to 0 and becomes 1, and 30.6 rounds to 31 and
     * becomes 30.
     */
    private int rounded(Float value, int minimum, int maximum) {
        int rounded = value == null ? minimum : Math.round(value);
        return Math.max(minimum, Math.min(maximum, rounded));
    }
}
