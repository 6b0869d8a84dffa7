// Stand-in for the Paper API (see README).
package org.bukkit.entity;

public class AbstractArrow extends Projectile {
    /**
     * Paper also has ALLOWED and CREATIVE_ONLY.
     */
    public enum PickupStatus {
        DISALLOWED
    }

    public void setDamage(double damage) {
        set.put("damage", damage);
    }

    public void setCritical(boolean critical) {
        set.put("critical", critical);
    }

    public void setPickupStatus(PickupStatus status) {
        set.put("pickupStatus", status);
    }
}
