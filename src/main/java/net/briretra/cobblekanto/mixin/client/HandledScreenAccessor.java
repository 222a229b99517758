package net.briretra.cobblekanto.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Gives access to the screen's left and top edges (HandledScreen x and y).
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public interface HandledScreenAccessor {
    /**
     * These names must match the target class's field names, or the accessor cannot be applied.
     */
    @Accessor("x")
    int getX();

    @Accessor("y")
    int getY();
}
