// Stand-in for Minecraft's DefaultAttributeContainer (class_5132), with its Builder (class_5133).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5132 {
    private final Map<class_6880<class_1320>, Double> values;

    private class_5132(Map<class_6880<class_1320>, Double> values) {
        this.values = values;
    }

    public boolean has(class_6880<class_1320> attribute) {
        return values.containsKey(attribute);
    }

    public double getValue(class_6880<class_1320> attribute) {
        // A missing attribute gives a NullPointerException here on unboxing, where the game throws
        // IllegalArgumentException.
        return values.get(attribute);
    }

    public static class class_5133 {
        private final Map<class_6880<class_1320>, Double> values = new LinkedHashMap<>();

        // add
        public class_5133 method_26868(class_6880<class_1320> attribute, double baseValue) {
            values.put(attribute, baseValue);
            return this;
        }

        public class_5132 build() {
            return new class_5132(new LinkedHashMap<>(values));
        }
    }
}
