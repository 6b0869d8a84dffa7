// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import io.papermc.paper.dialog.Dialog;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

/** A player whose screen is a PrintStream: what it is sent is printed there as plain text. */
public class Player extends Entity implements CommandSender {
    private final String name;
    private final PrintStream screen;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;

    public Player(String name, boolean op, PrintStream screen) {
        this.name = name;
        this.op = op;
        this.screen = screen;
        set.put("name", name);
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public Location getEyeLocation() {
        // Fixed at 1.62, unlike Paper, where eye height follows pose such as sneaking.
        return getLocation().add(0, 1.62, 0);
    }

    /** Steps from the eyes along the look direction to the first block that is not air. */
    public Block getTargetBlockExact(int range, FluidCollisionMode mode) {
        Location point = getEyeLocation();
        Vector step = point.getDirection().multiply(0.05);
        // Samples a point every 0.05 blocks and ignores the FluidCollisionMode, unlike Paper's ray
        // trace, which honours it.
        for (int i = 0; i <= range * 20; i++, point.add(step)) {
            Block block = getWorld().getBlockAt(point);
            if (block.getType() != Material.AIR) {
                return block;
            }
        }
        return null;
    }

    @Override
    public void sendMessage(Component message) {
        screen.println("to " + name + ": " + PlainTextComponentSerializer.plainText().serialize(message));
    }

    public void showDialog(Dialog dialog) {
        screen.println(name + " is shown " + dialog);
    }

    public void closeDialog() {
        screen.println(name + "'s dialog is closed");
    }

    @Override
    public void addPotionEffect(PotionEffect effect) {
        super.addPotionEffect(effect);
        screen.println(name + " gets " + effect);
    }

    @Override
    public String toString() {
        return name;
    }
}
