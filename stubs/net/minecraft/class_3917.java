// Stand-in for Minecraft's ScreenHandlerType (class_3917): a registered kind of menu.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_3917<T extends class_1703> {
    @Nullable
    private final class_3918<T> factory;

    public class_3917(@Nullable class_3918<T> factory) {
        this.factory = factory;
    }

    // Creates the client-side handler; null when the type has no plain factory.
    @Nullable
    public T create(int syncId, class_1661 playerInventory) {
        return factory == null ? null : factory.create(syncId, playerInventory);
    }

    // Stand-in for ScreenHandlerType.Factory (class_3918).
    @FunctionalInterface
    public interface class_3918<T extends class_1703> {
        T create(int syncId, class_1661 playerInventory);
    }
}
