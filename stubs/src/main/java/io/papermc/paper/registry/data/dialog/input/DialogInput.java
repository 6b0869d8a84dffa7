// Stand-in for the Paper API (see README).
package io.papermc.paper.registry.data.dialog.input;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

/** A number range input. Its builder is the input itself. */
public final class DialogInput {
    private final String key;
    private final Component label;
    private final float start;
    private final float end;
    private Float initial;

    private DialogInput(String key, Component label, float start, float end) {
        this.key = key;
        this.label = label;
        this.start = start;
        this.end = end;
    }

    public static DialogInput numberRange(String key, Component label, float start, float end) {
        return new DialogInput(key, label, start, end);
    }

    public DialogInput initial(Float initial) {
        this.initial = initial;
        return this;
    }

    /**
     * Step and width are dropped in this stub; Paper's number-range builder keeps both.
     */
    public DialogInput step(Float step) {
        return this;
    }

    public DialogInput width(int width) {
        return this;
    }

    public DialogInput build() {
        return this;
    }

    @Override
    public String toString() {
        return "input " + key + " \"" + PlainTextComponentSerializer.plainText().serialize(label) + "\" " + start + " to " + end
                + ", initial " + initial;
    }
}
