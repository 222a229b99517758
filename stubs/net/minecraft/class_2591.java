// Stand-in for Minecraft's BlockEntityType (class_2591): one kind of block entity. The builder takes the
// factory and blocks but keeps neither; the blocks create their block entities themselves.
package net.minecraft;

public class class_2591<T extends class_2586> {
    // Stand-in for BlockEntityType.BlockEntityFactory (class_5559).
    @FunctionalInterface
    public interface class_5559<T extends class_2586> {
        T create(class_2338 pos, class_2680 state);
    }

    // Stand-in for BlockEntityType.Builder (class_2592).
    public static final class class_2592<T extends class_2586> {
        private class_2592() {
        }

        // create
        public static <T extends class_2586> class_2592<T> method_20528(class_5559<? extends T> factory, class_2248... blocks) {
            return new class_2592<>();
        }

        // build; the argument is the DataFixerUpper type, unused (the code passes null).
        public class_2591<T> method_11034(Object dataFixerType) {
            return new class_2591<>();
        }
    }
}
