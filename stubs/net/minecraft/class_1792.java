// Stand-in for Minecraft's Item (class_1792): an item type with overridable use/tooltip hooks.
package net.minecraft;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_1792 implements class_1935 {
    // Block -> its block item (filled by BlockItem).
    public static final Map<class_2248, class_1792> BLOCK_ITEMS = new HashMap<>();

    private final int maxCount;

    public class_1792(class_1793 settings) {
        this.maxCount = settings.maxCount;
    }

    // asItem
    @Override
    public class_1792 method_8389() {
        return this;
    }

    public int getMaxCount() {
        return maxCount;
    }

    // useOnBlock: PASS by default.
    public class_1269 method_7884(class_1838 context) {
        return class_1269.field_5811;
    }

    // appendTooltip: nothing by default.
    public void method_7851(class_1799 stack, class_9635 context, List<class_2561> tooltip, class_1836 type) {
    }

    public String getTranslationKey() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return id == null ? "item.unregistered" : "item." + id.method_12836() + "." + id.method_12832();
    }

    // getName
    public class_2561 method_7848() {
        return class_2561.method_43471(getTranslationKey());
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.method_10221(this));
    }

    // Stand-in for Item.Settings (class_1793).
    public static class class_1793 {
        int maxCount = 64;

        public class_1793() {
        }

        // maxCount
        public class_1793 method_7889(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }
    }

    // Stand-in for Item.TooltipContext (class_9635).
    public interface class_9635 {
        class_9635 DEFAULT = new class_9635() {
        };
    }
}
