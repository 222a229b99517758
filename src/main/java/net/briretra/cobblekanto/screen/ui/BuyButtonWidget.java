/*
 * Hands the buy-button texture to TexturedButtonWidget's protected constructor. The label passed
 * in is drawn centred and turns yellow on hover.
 */
package net.briretra.cobblekanto.screen.ui;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;

/**
 * The shop's Buy button.
 */
@Environment(EnvType.CLIENT)
public class BuyButtonWidget extends TexturedButtonWidget {
    /**
     * This is a path under the mod's namespace, and its lower half is the hovered look.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/buy_button.png");

    public BuyButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message, onPress, TEXTURE);
    }
}
