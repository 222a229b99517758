// Stand-in for Minecraft's StateManager (class_2689): every state of one owner (a block), one per property combination.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds every state at once as the cartesian product of the property value lists, keyed by an
 * unmodifiable property map, so getState finds a state by map equality.
 */
public class class_2689<O, S> {
    // Creates a state from its owner, property values and manager.
    @FunctionalInterface
    public interface Factory<O, S> {
        S create(O owner, Map<class_2769<?>, Comparable<?>> entries, class_2689<O, S> manager);
    }

    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new LinkedHashMap<>();

    private class_2689(O owner, List<class_2769<?>> properties, Factory<O, S> factory) {
        List<Map<class_2769<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (class_2769<?> property : properties) {
            List<Map<class_2769<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<class_2769<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.getValues()) {
                    Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(combo);
                    copy.put(property, value);
                    next.add(copy);
                }
            }
            combos = next;
        }
        for (Map<class_2769<?>, Comparable<?>> combo : combos) {
            Map<class_2769<?>, Comparable<?>> entries = Collections.unmodifiableMap(combo);
            states.put(entries, factory.create(owner, entries, this));
        }
    }

    // getDefaultState: every property at its first value.
    public S method_11664() {
        return states.values().iterator().next();
    }

    // The state with exactly these property values, or null.
    public S getState(Map<class_2769<?>, Comparable<?>> entries) {
        return states.get(entries);
    }

    // Stand-in for StateManager.Builder (class_2690).
    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        // add
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            // Only duplicate names are rejected; Minecraft also rejects names outside lowercase
            // letters, digits and underscores, and properties with fewer than two values.
            for (class_2769<?> property : properties) {
                if (this.properties.stream().anyMatch(p -> p.getName().equals(property.getName()))) {
                    throw new IllegalArgumentException("Duplicate property " + property.getName() + " on " + owner);
                }
                this.properties.add(property);
            }
            return this;
        }

        public class_2689<O, S> build(Factory<O, S> factory) {
            return new class_2689<>(owner, properties, factory);
        }
    }
}
