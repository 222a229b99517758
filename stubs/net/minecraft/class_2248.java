// Stand-in for Minecraft's Block (class_2248): a block type with its states and behaviour hooks.
package net.minecraft;

import com.mojang.serialization.MapCodec;

/**
 * Builds each block's state manager from method_9515 in the constructor and makes its default
 * state the block's default, as Minecraft's Block does; the placement, break and step hooks are
 * empty here just as in the base game class.
 */
public class class_2248 extends class_4970 implements class_1935 {
    public static final MapCodec<class_2248> CODEC = method_54094(class_2248::new);

    // stateManager
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        this.field_10647 = builder.build(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    @Override
    protected MapCodec<? extends class_2248> method_53969() {
        return CODEC;
    }

    // appendProperties
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    // setDefaultState
    protected final void method_9590(class_2680 state) {
        this.defaultState = state;
    }

    // getDefaultState
    public final class_2680 method_9564() {
        return defaultState;
    }

    // getPlacementState
    public class_2680 method_9605(class_1750 context) {
        return method_9564();
    }

    // onPlaced
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, class_1309 placer, class_1799 itemStack) {
    }

    // onBroken
    public void method_9585(class_1936 world, class_2338 pos, class_2680 state) {
    }

    // onSteppedOn
    public void method_9591(class_1937 world, class_2338 pos, class_2680 state, class_1297 entity) {
    }

    // createCuboidShape: coordinates in sixteenths of a block.
    public static class_265 method_9541(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return class_265.cuboid(minX / 16.0, minY / 16.0, minZ / 16.0, maxX / 16.0, maxY / 16.0, maxZ / 16.0);
    }

    // getRegistryEntry
    public class_6880.class_6883<class_2248> method_40142() {
        return class_7923.field_41175.method_47983(this);
    }

    // asItem: the block item registered for this block, or air.
    @Override
    public class_1792 method_8389() {
        class_1792 item = class_1792.BLOCK_ITEMS.get(this);
        return item != null ? item : class_1802.field_8162;
    }

    @Override
    public String toString() {
        return "Block{" + class_7923.field_41175.method_10221(this) + "}";
    }
}
