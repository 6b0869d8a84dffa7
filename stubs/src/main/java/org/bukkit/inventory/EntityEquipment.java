// Stand-in for the Paper API (see README).
package org.bukkit.inventory;

import java.util.Map;

/** Records what is worn, and its drop chance, into the entity's map of what was set. */
public class EntityEquipment {
    private final Map<String, Object> set;

    public EntityEquipment(Map<String, Object> set) {
        this.set = set;
    }

    public void setItem(EquipmentSlot slot, ItemStack item, boolean silent) {
        set.put(slot + " item", item.getType());
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        set.put(slot + " drop chance", chance);
    }
}
