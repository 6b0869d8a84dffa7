// Stand-in for the Paper API (see README).
package org.bukkit;

public enum Material {
    AIR, STONE, FISHING_ROD(64), WOLF_ARMOR;

    private final short maxDurability;

    Material() {
        this(0);
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    public short getMaxDurability() {
        return maxDurability;
    }
}
