// Stand-in for Minecraft's NbtComponent (class_9279): an item component holding an NBT compound.
package net.minecraft;

import com.mojang.serialization.Codec;

public final class class_9279 {
    public static final class_9279 DEFAULT = new class_9279(new class_2487());
    // Plain host codec: the compound itself (NBT only).
    public static final Codec<class_9279> CODEC = class_2509.COMPOUND_CODEC.xmap(class_9279::method_57456, class_9279::method_57461);

    private final class_2487 nbt;

    private class_9279(class_2487 nbt) {
        this.nbt = nbt;
    }

    // of: keeps a copy
    public static class_9279 method_57456(class_2487 nbt) {
        return new class_9279(nbt.copy());
    }

    // copyNbt
    public class_2487 method_57461() {
        return nbt.copy();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_9279 c && c.nbt.equals(nbt);
    }

    @Override
    public int hashCode() {
        return nbt.hashCode();
    }

    @Override
    public String toString() {
        return nbt.toString();
    }
}
