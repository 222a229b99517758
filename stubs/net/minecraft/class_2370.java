// Stand-in for Minecraft's SimpleRegistry (class_2370): the registry store, optionally with a
// default id (as DefaultedRegistry) whose value stands for unknown ids.
package net.minecraft;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Keeps ids in registration order with a reverse identity map from values; unknown ids and values
 * fall back to the default id when one is given, as DefaultedRegistry does. Unlike Minecraft's
 * registries it has no frozen state and accepts registration at any time, and iteration and
 * streams work on a copy taken under the lock.
 */
public class class_2370<T> implements class_2378<T> {
    private final class_5321<? extends class_2378<T>> key;
    private final class_2960 defaultId;
    private final Map<class_2960, class_6880.class_6883<T>> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idsByValue = new IdentityHashMap<>();

    public class_2370(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
        this.key = key;
        this.defaultId = defaultId;
    }

    public class_2370(class_5321<? extends class_2378<T>> key) {
        this(key, null);
    }

    // Registering an id again replaces its value, so a host may start the mod more than once.
    @Override
    public synchronized class_6880.class_6883<T> add(class_2960 id, T entry) {
        // Minecraft's SimpleRegistry throws instead when an id or a value is registered twice.
        class_6880.class_6883<T> old = byId.get(id);
        if (old != null) idsByValue.remove(old.comp_349());
        @SuppressWarnings("unchecked")
        class_5321<class_2378<T>> registryKey = (class_5321<class_2378<T>>) key;
        class_6880.class_6883<T> ref = new class_6880.class_6883<>(class_5321.method_29179(registryKey, id), entry);
        byId.put(id, ref);
        idsByValue.put(entry, id);
        return ref;
    }

    @Override
    public synchronized T method_10223(class_2960 id) {
        class_6880.class_6883<T> ref = id == null ? null : byId.get(id);
        if (ref == null && defaultId != null) ref = byId.get(defaultId);
        return ref == null ? null : ref.comp_349();
    }

    @Override
    public synchronized class_2960 method_10221(T value) {
        class_2960 id = idsByValue.get(value);
        return id != null ? id : defaultId;
    }

    @Override
    public synchronized boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    @Override
    public synchronized class_6880.class_6883<T> method_47983(T value) {
        class_2960 id = idsByValue.get(value);
        if (id == null) throw new IllegalStateException("Unregistered value in " + this + ": " + value);
        return byId.get(id);
    }

    @Override
    public Stream<T> method_10220() {
        return snapshot().stream();
    }

    @Override
    public synchronized Optional<class_6880.class_6883<T>> method_40264(class_5321<T> entryKey) {
        class_6880.class_6883<T> ref = byId.get(entryKey.method_29177());
        return ref != null && ref.method_40237().equals(entryKey) ? Optional.of(ref) : Optional.empty();
    }

    @Override
    public Iterator<T> iterator() {
        return snapshot().iterator();
    }

    private synchronized List<T> snapshot() {
        List<T> values = new ArrayList<>();
        for (class_6880.class_6883<T> ref : byId.values()) values.add(ref.comp_349());
        return values;
    }

    @Override
    public String toString() {
        return "Registry[" + key.method_29177() + "]";
    }
}
