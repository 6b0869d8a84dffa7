// Stand-in for the Paper API (see README).
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.action.DialogAction;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/** A dialog button. Its builder is the button itself. */
public final class ActionButton {
    private final Component label;
    private DialogAction action;

    private ActionButton(Component label) {
        this.label = label;
    }

    public static ActionButton builder(Component label) {
        return new ActionButton(label);
    }

    /**
     * This stub drops tooltip and width; Paper's ActionButton builder keeps both on the button.
     */
    public ActionButton tooltip(Component tooltip) {
        return this;
    }

    public ActionButton width(int width) {
        return this;
    }

    public ActionButton action(DialogAction action) {
        this.action = action;
        return this;
    }

    public ActionButton build() {
        return this;
    }

    @Override
    public String toString() {
        return "button \"" + PlainTextComponentSerializer.plainText().serialize(label) + "\" " + action.id().asString();
    }
}
