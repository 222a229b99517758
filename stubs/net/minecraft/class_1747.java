// Stand-in for Minecraft's BlockItem (class_1747): an item that places its block.
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block, class_1792.class_1793 settings) {
        super(settings);
        this.block = block;
        BLOCK_ITEMS.put(block, this);
    }

    // useOnBlock: places the block against the clicked face.
    @Override
    public class_1269 method_7884(class_1838 context) {
        return place(new class_1750(context));
    }

    // Places the block: asks it for its placement state, sets it, calls onPlaced, uses up one item.
    public class_1269 place(class_1750 context) {
        if (!context.canPlace()) {
            return class_1269.field_5814;
        }
        class_1937 world = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 state = block.method_9605(context);
        // There is no entity collision check here, unlike Minecraft, which will not place a block
        // into an entity.
        if (state == null || !state.canPlaceAt(world, pos) || !world.method_8501(pos, state)) {
            return class_1269.field_5814;
        }
        class_1657 player = context.method_8036();
        class_1799 stack = context.method_8041();
        block.method_9567(world, pos, world.method_8320(pos), player, stack);
        if (player == null || !player.method_7337()) {
            stack.method_7934(1);
        }
        return class_1269.field_5812;
    }

    @Override
    public String getTranslationKey() {
        class_2960 id = class_7923.field_41175.method_10221(block);
        return id == null ? super.getTranslationKey() : "block." + id.method_12836() + "." + id.method_12832();
    }
}
