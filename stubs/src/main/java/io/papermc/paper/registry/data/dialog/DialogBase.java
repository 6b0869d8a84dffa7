// Stand-in for the Paper API (see README).
package io.papermc.paper.registry.data.dialog;

import io.papermc.paper.registry.data.dialog.input.DialogInput;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/** A dialog's title and inputs. Its builder is the base itself. */
public final class DialogBase {
    /**
     * Only NONE here; Paper also has CLOSE and WAIT_FOR_RESPONSE.
     */
    public enum DialogAfterAction {
        NONE
    }

    private final Component title;
    private List<DialogInput> inputs = List.of();

    private DialogBase(Component title) {
        this.title = title;
    }

    public static DialogBase builder(Component title) {
        return new DialogBase(title);
    }

    /**
     * Escape, pause and afterAction settings are dropped here; Paper's builder keeps them.
     */
    public DialogBase canCloseWithEscape(boolean canCloseWithEscape) {
        return this;
    }

    public DialogBase pause(boolean pause) {
        return this;
    }

    public DialogBase afterAction(DialogAfterAction afterAction) {
        return this;
    }

    public DialogBase inputs(List<DialogInput> inputs) {
        this.inputs = inputs;
        return this;
    }

    public DialogBase build() {
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + PlainTextComponentSerializer.plainText().serialize(title) + "\"");
        inputs.forEach(input -> text.append("\n  ").append(input));
        return text.toString();
    }
}
