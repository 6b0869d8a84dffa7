// Stand-in for the Paper API (see README).
package org.bukkit.potion;

public enum PotionEffectType {
    INVISIBILITY, STRENGTH, SPEED, FIRE_RESISTANCE, DARKNESS, WITHER
}
