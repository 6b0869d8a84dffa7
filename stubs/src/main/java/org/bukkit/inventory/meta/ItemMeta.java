// Stand-in for the Paper API (see README).
package org.bukkit.inventory.meta;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.persistence.PersistentDataContainer;

public class ItemMeta {
    private final PersistentDataContainer data = new PersistentDataContainer();
    /**
     * Starts as an empty component, whereas Paper's meta gives null for an unset name.
     */
    private Component displayName = Component.empty();

    public void displayName(Component displayName) {
        this.displayName = displayName;
    }

    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public String toString() {
        return "\"" + PlainTextComponentSerializer.plainText().serialize(displayName) + "\" " + data;
    }
}
