/*
 * Draws a bordered box with a centred, shadowed label in place of the vanilla button look.
 * Pressing still goes through the onPress handler that the superclass keeps.
 */
package net.briretra.cobblekanto.screen.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A flat button (the editor's "X" remove button): a dark box with a light border when hovered and
 * its label centred.
 */
@Environment(EnvType.CLIENT)
public class CustomButtonWidget extends class_4185 {
    public CustomButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message, onPress);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        int width = method_25368();
        int height = method_25364();
        boolean hovered = method_49606();

        // Two fills make a 1-pixel border: the outer rectangle first, then the inner rectangle
        // inset by 1 over it. For example, a 20x20 button gets an 18x18 interior. On hover the
        // border turns white and the interior dark red.
        context.method_25294(x, y, x + width, y + height, hovered ? 0xFFFFFFFF : 0xFF555555);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, hovered ? 0xFF8B0000 : 0xFF2B2B2B);

        class_327 textRenderer = class_310.method_1551().field_1772;
        String label = method_25369() == null ? "" : method_25369().getString();
        // For example, a 20-wide button with a 6-pixel label gives textX = x + 7.
        int textX = x + (width - textRenderer.method_1727(label)) / 2;
        // With a 9-pixel font height in a 20-high button, this gives (20 - 9) / 2 + 1, so the text
        // starts at y + 6.
        int textY = y + (height - textRenderer.field_2000) / 2 + 1;
        context.method_51439(textRenderer, method_25369(), textX, textY, 0xFFFFFF, true);
    }
}
