// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and data components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public final class class_1799 {
    // EMPTY
    public static final class_1799 field_8037 = new class_1799(null, 0, new LinkedHashMap<>());

    @Nullable
    private final class_1792 item;
    private int count;
    private final Map<class_9331<?>, Object> components;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this(item == null ? null : item.method_8389(), count, new LinkedHashMap<>());
    }

    private class_1799(@Nullable class_1792 item, int count, Map<class_9331<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    // isEmpty
    public boolean method_7960() {
        return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0;
    }

    // getItem (air when empty)
    public class_1792 method_7909() {
        return method_7960() ? class_1802.field_8162 : item;
    }

    // isOf
    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    // getCount
    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    // setCount
    public void method_7939(int count) {
        if (this != field_8037) {
            this.count = count;
        }
    }

    // increment
    public void method_7933(int amount) {
        method_7939(count + amount);
    }

    // decrement
    public void method_7934(int amount) {
        method_7939(count - amount);
    }

    public int getMaxCount() {
        return method_7909().getMaxCount();
    }

    // copy
    public class_1799 method_7972() {
        return method_7960() ? field_8037 : new class_1799(item, count, new LinkedHashMap<>(components));
    }

    // split: takes up to amount items off into a new stack.
    public class_1799 method_7971(int amount) {
        int taken = Math.min(amount, method_7947());
        class_1799 part = method_7972();
        if (taken <= 0) {
            return field_8037;
        }
        part.method_7939(taken);
        method_7934(taken);
        return part;
    }

    // Same item and same components (so they may share a stack).
    public static boolean canStack(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.components.equals(b.components);
    }

    // get (a data component, or null)
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57824(class_9331<? extends T> type) {
        // Only values set on this stack are seen here; Minecraft's stack falls back to the item's
        // default components.
        return (T) components.get(type);
    }

    // set (a data component; null removes it); returns the previous value.
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9331<? super T> type, @Nullable T value) {
        if (this == field_8037) {
            return null;
        }
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    // getName
    public class_2561 method_7964() {
        return method_7909().method_7848();
    }

    // encode: {id, count, components: {id: nbt}}; custom-data components are saved as their compound.
    public class_2520 method_57358(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        // An empty stack gives an empty compound here; Minecraft's encode throws for an empty
        // stack.
        if (method_7960()) {
            return nbt;
        }
        nbt.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        nbt.method_10569("count", count);
        class_2487 saved = new class_2487();
        // Only custom-data components are written here; Minecraft's stack encodes every component
        // it holds.
        for (Map.Entry<class_9331<?>, Object> e : components.entrySet()) {
            class_2960 typeId = class_7923.field_49658.method_10221(e.getKey());
            if (typeId != null && e.getValue() instanceof class_9279 data) {
                saved.method_10566(typeId.toString(), data.method_57461());
            }
        }
        if (!saved.method_10541().isEmpty()) {
            nbt.method_10566("components", saved);
        }
        return nbt;
    }

    // fromNbtOrEmpty: reads what encode wrote; unknown items give the empty stack.
    public static class_1799 method_57359(class_7225.class_7874 registries, class_2487 nbt) {
        if (nbt == null || !nbt.method_10545("id")) {
            return field_8037;
        }
        class_2960 id = class_2960.method_12829(nbt.method_10558("id"));
        if (id == null || !class_7923.field_41178.method_10250(id)) {
            return field_8037;
        }
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(id),
                nbt.method_10545("count") ? nbt.method_10550("count") : 1);
        class_2487 saved = nbt.method_10562("components");
        for (String key : saved.method_10541()) {
            class_2960 typeId = class_2960.method_12829(key);
            // Only custom data is kept in NBT form here.
            if (typeId != null && class_7923.field_49658.method_10223(typeId) == class_9334.field_49628) {
                stack.components.put(class_9334.field_49628, class_9279.method_57456(saved.method_10562(key)));
            }
        }
        return stack.method_7960() ? field_8037 : stack;
    }

    @Override
    public String toString() {
        return method_7947() + " " + method_7909();
    }
}
