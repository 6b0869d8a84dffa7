// Stand-in for the Paper API (see README).
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND, BODY
}
