// Stand-in for the Paper API (see README).
package org.bukkit.potion;

public record PotionEffect(PotionEffectType type, int duration, int amplifier, boolean ambient, boolean particles, boolean icon) {
    @Override
    public String toString() {
        return type + " amplifier " + amplifier + " for " + duration + " ticks";
    }
}
