// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import org.bukkit.util.Vector;

public class WitherSkull extends Projectile {
    public void setCharged(boolean charged) {
        set.put("charged", charged);
    }

    public void setYield(float yield) {
        set.put("yield", yield);
    }

    public void setIsIncendiary(boolean incendiary) {
        set.put("incendiary", incendiary);
    }

    /**
     * Only recorded; Paper also steers the skull with it.
     */
    public void setDirection(Vector direction) {
        set.put("direction", direction.clone());
    }

    public void setAcceleration(Vector acceleration) {
        set.put("acceleration", acceleration.clone());
    }
}
