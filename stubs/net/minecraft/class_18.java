// Stand-in for Minecraft's PersistentState (class_18): saved per-world data, with its Type (class_8645).
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    // writeNbt
    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    // markDirty: the data changed and must be saved (nothing here tracks it).
    public void method_80() {
    }

    // Stand-in for PersistentState.Type: the constructor, the NBT reader and a data-fix type (unused here).
    public record class_8645<T extends class_18>(Supplier<T> constructor,
            BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object dataFixType) {
    }
}
