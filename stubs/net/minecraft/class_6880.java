// Stand-in for Minecraft's RegistryEntry (class_6880): a registered value, and its
// Reference (class_6883) that also knows its key.
package net.minecraft;

public interface class_6880<T> {
    // value
    T comp_349();

    // matchesKey
    boolean method_40225(class_5321<T> key);

    // of: a direct entry, which has no key
    static <T> class_6880<T> method_40223(T value) {
        return new class_6880<>() {
            @Override
            public T comp_349() {
                return value;
            }

            @Override
            public boolean method_40225(class_5321<T> key) {
                return false;
            }

            @Override
            public String toString() {
                return "Direct{" + value + "}";
            }
        };
    }

    class class_6883<T> implements class_6880<T> {
        private final class_5321<T> key;
        private final T value;

        public class_6883(class_5321<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        // registryKey
        public class_5321<T> method_40237() {
            return key;
        }

        // Plain host helper: a reference known by key only (e.g. a biome).
        public static <T> class_6883<T> ofKey(class_5321<T> key) {
            return new class_6883<>(key, null);
        }

        @Override
        public T comp_349() {
            // This returns null for a key-only reference; the game throws for an unbound value.
            return value;
        }

        @Override
        public boolean method_40225(class_5321<T> other) {
            return key.equals(other);
        }

        @Override
        public String toString() {
            return "Reference{" + key + "=" + value + "}";
        }
    }
}
