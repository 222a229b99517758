// Stand-in for Minecraft's Blocks (class_2246): the vanilla blocks the mod names, registered as the game does.
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = register("air", new class_2248(new class_4970.class_2251().air()));
    public static final class_2248 field_9987 = register("bedrock", new class_2248(new class_4970.class_2251().method_9629(-1.0f, 3600000.0f)));
    public static final class_2248 field_10540 = register("obsidian", new class_2248(new class_4970.class_2251().method_9629(50.0f, 1200.0f)));
    public static final class_2248 field_10085 = register("iron_block", new class_2248(new class_4970.class_2251().method_9629(5.0f, 6.0f)));
    public static final class_2248 field_10362 = register("farmland", new class_2248(new class_4970.class_2251().method_9629(0.6f, 0.6f)));
    // The block the machine copies its settings from; the code does not tell which one, so a stone-like block.
    public static final class_2248 field_10126 = register("stone", new class_2248(new class_4970.class_2251().method_9629(1.5f, 6.0f)));

    private static class_2248 register(String path, class_2248 block) {
        return class_2378.method_10230(class_7923.field_41175, class_2960.method_60655("minecraft", path), block);
    }
}
