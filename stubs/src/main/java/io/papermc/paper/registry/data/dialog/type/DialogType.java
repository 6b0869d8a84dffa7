// Stand-in for the Paper API (see README).
package io.papermc.paper.registry.data.dialog.type;

import io.papermc.paper.registry.data.dialog.ActionButton;

import java.util.List;

/** The buttons a dialog shows, top to bottom. A multi-action type is its own builder. */
public final class DialogType {
    private final List<ActionButton> buttons;

    private DialogType(List<ActionButton> buttons) {
        this.buttons = buttons;
    }

    public static DialogType multiAction(List<ActionButton> buttons) {
        return new DialogType(buttons);
    }

    public static DialogType confirmation(ActionButton yes, ActionButton no) {
        return new DialogType(List.of(yes, no));
    }

    public DialogType columns(int columns) {
        return this;
    }

    public DialogType build() {
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        buttons.forEach(button -> text.append("\n  ").append(button));
        return text.toString();
    }
}
