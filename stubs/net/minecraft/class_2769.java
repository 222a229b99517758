// Stand-in for Minecraft's Property (class_2769): a named block state property with a fixed set of values.
package net.minecraft;

import java.util.List;

/**
 * Equality is identity here; Minecraft's compares name and type.
 */
public abstract class class_2769<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected class_2769(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public Class<T> getType() {
        return type;
    }

    // All values, the first being the default one.
    public abstract List<T> getValues();

    public abstract String name(T value);

    @Override
    public String toString() {
        return name;
    }
}
