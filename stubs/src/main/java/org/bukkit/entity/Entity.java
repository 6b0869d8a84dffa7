// Stand-in for the Paper API (see README).
package org.bukkit.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.potion.PotionEffect;
import org.bukkit.util.Vector;

public class Entity {
    /** What the plug-in set on this entity, by name, as the console's entities line prints it. */
    public final Map<String, Object> set = new LinkedHashMap<>();
    private final PersistentDataContainer data = new PersistentDataContainer();
    private Location location;

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public void teleport(Location location) {
        this.location = location.clone();
    }

    public void setVelocity(Vector velocity) {
        set.put("velocity", velocity.clone());
    }

    public void setGravity(boolean gravity) {
        set.put("gravity", gravity);
    }

    public void setFireTicks(int ticks) {
        set.put("fireTicks", ticks);
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    /** A LivingEntity's in the real API. */
    public void addPotionEffect(PotionEffect effect) {
        set.merge("effects", effect.toString(), (old, next) -> old + ", " + next);
    }

    public String describe() {
        return getClass().getSimpleName() + " at " + location + " " + set + " " + data;
    }
}
