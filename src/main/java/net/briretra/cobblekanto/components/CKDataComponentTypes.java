/*
 * Registers the mod's spawner_config component type in a static initializer, attaching
 * SpawnerConfigDataCodec.CODEC through the builder. Calling the empty registerDataComponentTypes
 * forces this class to initialise, which runs that registration.
 */
package net.briretra.cobblekanto.components;

import java.util.function.UnaryOperator;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9331;

public class CKDataComponentTypes {
    public static final class_9331<SpawnerConfigData> SPAWNER_CONFIG = register(
            "spawner_config",
            builder -> builder.method_57881(SpawnerConfigDataCodec.CODEC)
    );

    /**
     * The operator configures a fresh builder, and the built result is registered under
     * CobbleKanto.MOD_ID with the given name.
     */
    private static <T> class_9331<T> register(String name, UnaryOperator<class_9331.class_9332<T>> builderOperator) {
        return class_2378.method_10230(
                class_7923.field_49658,
                class_2960.method_60655(CobbleKanto.MOD_ID, name),
                builderOperator.apply(class_9331.method_57873()).method_57880()
        );
    }

    public static void registerDataComponentTypes() {
    }
}
