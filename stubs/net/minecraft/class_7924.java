// Stand-in for Minecraft's RegistryKeys (class_7924): the keys of the game's registries.
package net.minecraft;

public final class class_7924 {
    private class_7924() {
    }

    // STATUS_EFFECT
    public static final class_5321<class_2378<class_1291>> field_41208 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "mob_effect"));
    // WORLD
    public static final class_5321<class_2378<class_1937>> field_41223 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "dimension"));
    // BIOME
    public static final class_5321<class_2378<class_1959>> field_41236 = class_5321.ofRegistry(class_2960.method_60655("minecraft", "worldgen/biome"));
}
