// Stand-in for Minecraft's Registries (class_7923): the game's registries, each a live store.
// BLOCK and ITEM answer unknown ids with minecraft:air once it is registered (DefaultedRegistry).
package net.minecraft;

public final class class_7923 {
    private class_7923() {
    }

    // SOUND_EVENT
    public static final class_2378<class_3414> field_41172 = create("sound_event", null);
    // STATUS_EFFECT
    public static final class_2378<class_1291> field_41174 = new class_2370<>(class_7924.field_41208);
    // BLOCK
    public static final class_2378<class_2248> field_41175 = create("block", "air");
    // ENTITY_TYPE
    public static final class_2378<class_1299<?>> field_41177 = create("entity_type", "pig");
    // ITEM
    public static final class_2378<class_1792> field_41178 = create("item", "air");
    // BLOCK_ENTITY_TYPE
    public static final class_2378<class_2591<?>> field_41181 = create("block_entity_type", null);
    // SCREEN_HANDLER
    public static final class_2378<class_3917<?>> field_41187 = create("menu", null);
    // ITEM_GROUP
    public static final class_2378<class_1761> field_44687 = create("creative_mode_tab", null);
    // DATA_COMPONENT_TYPE
    public static final class_2378<class_9331<?>> field_49658 = create("data_component_type", null);

    private static <T> class_2378<T> create(String name, String defaultPath) {
        return new class_2370<>(class_5321.ofRegistry(class_2960.method_60655("minecraft", name)),
                defaultPath == null ? null : class_2960.method_60655("minecraft", defaultPath));
    }
}
