/*
 * Exposes the mob class's goal selector field so other code can read it without reflection.
 */
package net.briretra.cobblekanto.mixin;

import net.minecraft.class_1308;
import net.minecraft.class_1355;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1308.class)
public interface MobEntityAccessor {
    // Acceder directamente al campo goalSelector
    @Accessor("goalSelector")
    class_1355 getGoalSelector();
}
