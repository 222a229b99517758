// Stand-in for Minecraft's ItemGroup (class_1761): a creative tab built from a name, an icon and entries;
// only the entries are kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7914 entryCollector;

    private class_1761(class_7914 entryCollector) {
        this.entryCollector = entryCollector;
    }

    // The stacks the entries callback adds, in call order (collected anew each time).
    public List<class_1799> getDisplayStacks(class_8128 context) {
        List<class_1799> stacks = new ArrayList<>();
        // Duplicate stacks are kept here; Minecraft's entries throw when the same stack is added
        // twice.
        entryCollector.accept(context, stacks::add);
        return stacks;
    }

    // Stand-in for ItemGroup.Builder (class_7913).
    public static class class_7913 {
        private class_7914 entryCollector = (context, entries) -> {
        };

        public class_7913() {
        }

        // displayName
        public class_7913 method_47321(class_2561 displayName) {
            return this;
        }

        // icon
        public class_7913 method_47320(Supplier<class_1799> iconSupplier) {
            return this;
        }

        // entries
        public class_7913 method_47317(class_7914 entryCollector) {
            this.entryCollector = entryCollector;
            return this;
        }

        // build
        public class_1761 method_47324() {
            return new class_1761(entryCollector);
        }
    }

    // Stand-in for ItemGroup.Entries (class_7704): receives the tab's stacks.
    @FunctionalInterface
    public interface class_7704 {
        void add(class_1799 stack);

        // add(ItemConvertible)
        default void method_45421(class_1935 item) {
            add(new class_1799(item));
        }
    }

    // Stand-in for ItemGroup.EntryCollector (class_7914): the entries callback.
    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    // Stand-in for ItemGroup.DisplayContext (class_8128): whether operator-only entries are shown.
    public record class_8128(boolean hasPermissions) {
    }
}
