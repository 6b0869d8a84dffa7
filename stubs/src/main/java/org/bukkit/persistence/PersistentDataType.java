// Stand-in for the Paper API (see README).
package org.bukkit.persistence;

public final class PersistentDataType<T> {
    public static final PersistentDataType<String> STRING = new PersistentDataType<>(String.class);
    public static final PersistentDataType<Integer> INTEGER = new PersistentDataType<>(Integer.class);
    public static final PersistentDataType<Byte> BYTE = new PersistentDataType<>(Byte.class);

    private final Class<T> type;

    private PersistentDataType(Class<T> type) {
        this.type = type;
    }

    /**
     * Only the complex type is kept; no primitive conversion happens here.
     */
    public Class<T> getComplexType() {
        return type;
    }
}
