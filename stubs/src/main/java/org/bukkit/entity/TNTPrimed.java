// Stand-in for the Paper API (see README).
package org.bukkit.entity;

public class TNTPrimed extends Entity {
    public void setFuseTicks(int ticks) {
        set.put("fuseTicks", ticks);
    }

    public void setYield(float yield) {
        set.put("yield", yield);
    }

    public void setSource(Entity source) {
        set.put("source", source);
    }
}
