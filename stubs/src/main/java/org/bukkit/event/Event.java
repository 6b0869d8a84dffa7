// Stand-in for the Paper API (see README).
package org.bukkit.event;

public abstract class Event {
    private final boolean async;

    protected Event() {
        this(false);
    }

    protected Event(boolean isAsync) {
        this.async = isAsync;
    }

    public final boolean isAsynchronous() {
        return async;
    }
}
