// Stand-in for the Paper API (see README).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/**
 * Unlike Paper's Block, there is no getY here; the record's y() gives the height.
 */
public record Block(World world, int x, int y, int z) {
    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public Material getType() {
        return world.typeAt(this);
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }
}
