/*
 * Single-method callback that takes a block state, world, position and entity, so a lambda can
 * supply the effect.
 */
package net.briretra.cobblekanto.block.custom;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

@FunctionalInterface
public interface CollisionEffect {
    void apply(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity);
}
