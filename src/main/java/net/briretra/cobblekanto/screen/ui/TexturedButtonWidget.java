package net.briretra.cobblekanto.screen.ui;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A button drawn from a texture stretched over its bounds, with its label centred on top. The
 * texture is twice the button's height: the normal look above, the hovered look below.
 */
@Environment(EnvType.CLIENT)
public class TexturedButtonWidget extends class_4185 {
    /**
     * Only the public constructor uses this; subclasses pass their own texture through the
     * protected one.
     */
    private static final class_2960 TAB_TEXTURE = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/tab_button.png");

    private final class_2960 texture;

    /**
     * The shop's tab button (Buy/Sell switch).
     */
    public TexturedButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        this(x, y, width, height, message, onPress, TAB_TEXTURE);
    }

    protected TexturedButtonWidget(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_2960 texture) {
        super(x, y, width, height, message, onPress);
        this.texture = texture;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        int width = method_25368();
        int height = method_25364();
        boolean hovered = method_49606();

        // The texture size is declared as width by height * 2, so one file maps onto the button,
        // and the v offset picks a half. A 20-high button samples rows 0-19 normally and 20-39 on
        // hover.
        context.method_25290(texture, x, y, 0.0f, hovered ? height : 0.0f, width, height, width, height * 2);

        // Empty labels (the arrows) draw nothing.
        String label = method_25369() == null ? "" : method_25369().getString();
        if (!label.isEmpty()) {
            class_327 textRenderer = class_310.method_1551().field_1772;
            int textX = x + (width - textRenderer.method_1727(label)) / 2;
            int textY = y + (height - textRenderer.field_2000) / 2 + 1;
            // The label is centred and turns yellow on hover, matching the texture swap.
            context.method_51439(textRenderer, method_25369(), textX, textY, hovered ? 0xFFFF55 : 0xFFFFFF, true);
        }
    }
}
