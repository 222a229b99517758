/*
 * Block item that only passes its block and settings to the base class and adds no behaviour.
 */
package net.briretra.cobblekanto.item.custom;

import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2248;

public class CobbleSpawnerBlockItem extends class_1747 {
    public CobbleSpawnerBlockItem(class_2248 block, class_1792.class_1793 settings) {
        super(block, settings);
    }
}
