// Stand-in for Minecraft's BlockEntity (class_2586): data attached to one block position, saved as NBT.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2586 {
    private final class_2591<?> type;
    // world (null until the world adds it)
    @Nullable
    protected class_1937 field_11863;
    // pos
    protected final class_2338 field_11867;
    private class_2680 cachedState;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    // setWorld (the world calls it when it adds the block entity)
    public void method_31662(class_1937 world) {
        this.field_11863 = world;
    }

    // getPos
    public class_2338 method_11016() {
        return field_11867;
    }

    // getCachedState
    public class_2680 method_11010() {
        return cachedState;
    }

    public void setCachedState(class_2680 state) {
        this.cachedState = state;
    }

    // markDirty: the data changed and must be saved (nothing here tracks it).
    public void method_5431() {
    }

    // markRemoved
    public void method_11012() {
    }

    // writeNbt
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    // readNbt
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
    }

    // Loads saved data into this block entity (calls readNbt).
    public void read(class_2487 nbt, class_7225.class_7874 registryLookup) {
        method_11014(nbt, registryLookup);
    }

    // createNbt: what writeNbt writes.
    public final class_2487 method_38244(class_7225.class_7874 registryLookup) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registryLookup);
        return nbt;
    }

    // setStackNbt: copies this block entity's data onto a dropped/picked stack (nothing by default).
    public void method_38240(class_1799 stack, class_7225.class_7874 registryLookup) {
    }

    // toUpdatePacket: none by default.
    @Nullable
    public class_2596<class_2602> method_38235() {
        return null;
    }

    // toInitialChunkDataNbt: nothing by default.
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return new class_2487();
    }
}
