// Stand-in for the Paper API (see README).
package io.papermc.paper.registry.data.dialog.action;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.nbt.api.BinaryTagHolder;

public record DialogAction(Key id) {
    public static DialogAction customClick(Key id, BinaryTagHolder additions) {
        return new DialogAction(id);
    }
}
