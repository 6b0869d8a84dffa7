// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

public class Wolf extends Entity {
    private final EntityEquipment equipment = new EntityEquipment(set);

    public void setTamed(boolean tamed) {
        set.put("tamed", tamed);
    }

    public void setOwner(Player owner) {
        // Null throws here; Paper takes null to clear the owner.
        set.put("owner", owner.getName());
    }

    public void setSitting(boolean sitting) {
        set.put("sitting", sitting);
    }

    public void setAngry(boolean angry) {
        set.put("angry", angry);
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }
}
