// Stand-in for the Paper API (see README).
package io.papermc.paper.dialog;

import java.util.Map;

/** The values of a dialog's inputs when a button was clicked. */
public class DialogResponseView {
    private final Map<String, Float> values;

    public DialogResponseView(Map<String, Float> values) {
        this.values = values;
    }

    public Float getFloat(String key) {
        return values.get(key);
    }
}
