// Stand-in for Minecraft's Items (class_1802): the vanilla items the mod names, registered as the game does.
package net.minecraft;

public class class_1802 {
    // AIR: the item of empty stacks.
    public static final class_1792 field_8162 = register("air", new class_1747(class_2246.field_10124, new class_1792.class_1793()));
    // STONE: a plain block a player can place
    public static final class_1792 field_20391 = register("stone", new class_1747(class_2246.field_10126, new class_1792.class_1793()));
    // POTION
    public static final class_1792 field_8574 = register("potion", new class_1792(new class_1792.class_1793().method_7889(1)));
    // GOLDEN_APPLE
    public static final class_1792 field_8463 = register("golden_apple", new class_1792(new class_1792.class_1793()));
    // SPYGLASS: the night-vision camera checks name it by id (minecraft:spyglass).
    public static final class_1792 field_27070 = register("spyglass", new class_1792(new class_1792.class_1793().method_7889(1)));

    private static class_1792 register(String path, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", path), item);
    }
}
