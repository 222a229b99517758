// Stand-in for Minecraft's RegistryWrapper (class_7225) and its WrapperLookup (class_7874), which
// NBT and buffer code pass along. A host may pass class_7874.EMPTY.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
        // Plain host constant: a lookup with nothing in it.
        class_7874 EMPTY = new class_7874() {
        };
    }
}
