/*
 * Each weapon is a fishing rod whose persistent data holds a type id under a plugin-namespaced
 * key, and fromItem maps such an item back to its type. create adds a name and nearly full damage.
 * The darkness path of create and createRounds also store an extra integer tag. durationSeconds
 * and rounds read these tags back with the same clamps and a default of 1, so values stay in range
 * even on items tagged elsewhere.
 */
package dev.rods;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.persistence.PersistentDataType;

enum WeaponRod {
    NUKE("nuke", "Nuke", NamedTextColor.RED),
    STAB("stab", "Stab", NamedTextColor.LIGHT_PURPLE),
    DOG("dog", "Dog", NamedTextColor.GOLD),
    DARKNESS("darkness", "Darkness", NamedTextColor.DARK_PURPLE),
    ARROW_RAIL_GUN("arrow_rail_gun", "Arrow Rail Gun", NamedTextColor.YELLOW),
    WITHER_SKULL_CANNON("wither_skull_cannon", "Wither Skull Cannon", NamedTextColor.DARK_AQUA);

    /**
     * id is written into item data and matched in fromItem, so renaming it stops existing items
     * from being recognised.
     */
    private final String id;
    private final String displayName;
    private final NamedTextColor color;

    WeaponRod(String id, String displayName, NamedTextColor color) {
        this.id = id;
        this.displayName = displayName;
        this.color = color;
    }

    String displayName() {
        return displayName;
    }

    ItemStack create(RodsPlugin plugin) {
        // Passes 0, which the darkness branch clamps to 1. Other types ignore the value.
        return create(plugin, 0);
    }

    ItemStack create(RodsPlugin plugin, int durationSeconds) {
        NamespacedKey typeKey = new NamespacedKey(plugin, "weapon_type");
        ItemStack rod = new ItemStack(Material.FISHING_ROD);
        rod.editMeta(meta -> {
            meta.displayName(Component.text(displayName, color).decoration(TextDecoration.ITALIC, false));
            meta.getPersistentDataContainer().set(typeKey, PersistentDataType.STRING, id);
            if (this == DARKNESS) {
                meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "duration_seconds"),
                        PersistentDataType.INTEGER, Math.max(1, Math.min(30, durationSeconds)));
            }
            // Leave the rod one use away from breaking.
            if (meta instanceof Damageable damageable) {
                // The value comes from the material's maximum durability, so it follows the game's
                // value: 64 gives a damage of 63.
                damageable.setDamage(Material.FISHING_ROD.getMaxDurability() - 1);
            }
        });
        return rod;
    }

    static WeaponRod fromItem(RodsPlugin plugin, ItemStack item) {
        // Returns null for null, for any other material, and for an item without meta, before its
        // data is read.
        if (item == null || item.getType() != Material.FISHING_ROD || !item.hasItemMeta()) {
            return null;
        }
        String id = item.getItemMeta().getPersistentDataContainer().get(new NamespacedKey(plugin, "weapon_type"), PersistentDataType.STRING);
        if (id == null) {
            return null;
        }
        // A linear scan of the six constants. An id with no matching constant returns null.
        for (WeaponRod type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null;
    }

    /**
     * The item must have meta, which fromItem checks. A missing tag gives 1, and stored values
     * outside 1 to 30 are clamped.
     */
    static int durationSeconds(RodsPlugin plugin, ItemStack item) {
        Integer duration = item.getItemMeta().getPersistentDataContainer()
                .get(new NamespacedKey(plugin, "duration_seconds"), PersistentDataType.INTEGER);
        return Math.max(1, Math.min(30, duration == null ? 1 : duration));
    }

    /**
     * Works for any type. It builds the base rod first, then adds the clamped rounds tag, so 150
     * is stored as 100.
     */
    ItemStack createRounds(RodsPlugin plugin, int rounds) {
        ItemStack rod = create(plugin);
        rod.editMeta(meta -> meta.getPersistentDataContainer().set(new NamespacedKey(plugin, "rounds"),
                PersistentDataType.INTEGER, Math.max(1, Math.min(100, rounds))));
        return rod;
    }

    /**
     * Same pattern as durationSeconds over 1 to 100, so a missing tag gives 1 and a stored 0
     * becomes 1.
     */
    static int rounds(RodsPlugin plugin, ItemStack item) {
        Integer rounds = item.getItemMeta().getPersistentDataContainer()
                .get(new NamespacedKey(plugin, "rounds"), PersistentDataType.INTEGER);
        return Math.max(1, Math.min(100, rounds == null ? 1 : rounds));
    }
}
