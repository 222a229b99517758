/*
 * Defines a block with a four-way horizontal facing that points back toward the player who places
 * it, with north as the default state.
 */
package net.briretra.cobblekanto.block.custom.baseblocks;

import net.minecraft.class_1750;
import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2753;
import net.minecraft.class_4970;

public class BaseDirectionalBlock extends class_2248 {
    public static final class_2753 FACING =
            class_2753.method_11845("facing", class_2350.field_11043, class_2350.field_11034, class_2350.field_11035, class_2350.field_11039);

    public BaseDirectionalBlock(class_4970.class_2251 settings) {
        super(settings);
        this.method_9590(this.field_10647.method_11664().method_11657(FACING, class_2350.field_11043));
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(FACING);
    }

    public class_2680 method_9605(class_1750 context) {
        // The player's horizontal view direction is flipped, so a player looking north places a
        // block whose FACING is south and whose front faces them.
        return this.method_9564().method_11657(FACING, context.method_8042().method_10153());
    }

    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return true;
    }
}
