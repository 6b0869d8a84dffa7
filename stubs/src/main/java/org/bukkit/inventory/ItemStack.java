// Stand-in for the Paper API (see README).
package org.bukkit.inventory;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

/** An item whose meta is made when first asked for; getItemMeta and editMeta share it. */
public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        if (meta == null) {
            meta = new Damageable();
        }
        return meta;
    }

    public boolean editMeta(Consumer<ItemMeta> editor) {
        editor.accept(getItemMeta());
        return true;
    }

    @Override
    public String toString() {
        return type + " x" + amount + (meta == null ? "" : " " + meta);
    }
}
