/*
 * Plain item type used for the orbs, with no behaviour beyond its settings.
 */
package net.briretra.cobblekanto.item.custom;

import net.minecraft.class_1792;

public class LegendaryTokenItem extends class_1792 {
    public LegendaryTokenItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
