// Stand-in for the Paper API (see README).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

/** 36 slots, none stacked: each item added takes the first empty one. */
public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];
    private int heldSlot;

    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftovers = new HashMap<>();
        // Never tops up a matching stack first as Paper does; each item takes a whole empty slot.
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < slots.length && occupied(slot)) {
                slot++;
            }
            if (slot < slots.length) {
                slots[slot] = items[i];
            } else {
                leftovers.put(i, items[i]);
            }
        }
        return leftovers;
    }

    public ItemStack getItemInMainHand() {
        return slots[heldSlot] == null ? new ItemStack(Material.AIR) : slots[heldSlot];
    }

    public void setItemInMainHand(ItemStack item) {
        slots[heldSlot] = item;
    }

    /**
     * No 0 to 8 check as in Paper.
     */
    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    private boolean occupied(int slot) {
        return slots[slot] != null && slots[slot].getType() != Material.AIR;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("held slot " + heldSlot);
        for (int slot = 0; slot < slots.length; slot++) {
            if (occupied(slot)) {
                text.append("\n  ").append(slot).append(": ").append(slots[slot]);
            }
        }
        return text.toString();
    }
}
