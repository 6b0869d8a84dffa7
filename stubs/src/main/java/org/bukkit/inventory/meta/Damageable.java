// Stand-in for the Paper API (see README).
package org.bukkit.inventory.meta;

/** Every item's meta here, as only damageable items get one. */
public class Damageable extends ItemMeta {
    private int damage;

    public void setDamage(int damage) {
        this.damage = damage;
    }

    @Override
    public String toString() {
        return super.toString() + " damage " + damage;
    }
}
