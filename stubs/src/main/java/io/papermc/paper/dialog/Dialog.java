// Stand-in for the Paper API (see README).
package io.papermc.paper.dialog;

import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;

import java.util.function.Consumer;

public final class Dialog {
    private final DialogRegistryEntry.Builder entry = new DialogRegistryEntry.Builder();

    public interface Factory {
        DialogRegistryEntry.Builder empty();
    }

    public static Dialog create(Consumer<Factory> value) {
        Dialog dialog = new Dialog();
        // Each empty() call returns this dialog's one builder, so the dialog keeps what the
        // consumer set and is never registered.
        value.accept(() -> dialog.entry);
        return dialog;
    }

    @Override
    public String toString() {
        return "dialog " + entry.base + entry.type;
    }
}
