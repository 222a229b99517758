/*
 * Draws one shop entry row with an icon, a name and a price, and reports hovering through an
 * optional callback. The report comes from the render method, so it fires on every frame the mouse
 * is over the row, not once on entry.
 */
package net.briretra.cobblekanto.screen.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * One row of the shop list: the item's icon, its name and its price on the right. While the mouse
 * is over it, the hovered callback is told, so the screen can show the item and its description.
 */
@Environment(EnvType.CLIENT)
public class ItemBuyButton extends class_4185 {
    /**
     * A fixed 24-pixel height centres a 16-pixel item icon with 4 pixels above and below it.
     */
    private static final int HEIGHT = 24;

    private final class_1799 stack;
    private final String name;
    private final String price;
    /**
     * Stays null until setHoveredCallback is called, and hovering does nothing while it is null.
     */
    private HoveredCallback hoveredCallback;

    @FunctionalInterface
    public interface HoveredCallback {
        void onHovered(ItemBuyButton button, class_1799 stack);
    }

    public ItemBuyButton(int x, int y, int width, class_1799 stack, String name, String price, class_4241 onPress) {
        super(x, y, width, HEIGHT, class_2561.method_43470(name), onPress);
        this.stack = stack;
        this.name = name;
        this.price = price;
    }

    public void setHoveredCallback(HoveredCallback hoveredCallback) {
        this.hoveredCallback = hoveredCallback;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        int width = method_25368();
        int height = method_25364();
        boolean hovered = method_49606();

        // Both fills are translucent: the hovered fill is white at alpha 0x80, and the idle fill
        // is black at alpha 0x40.
        context.method_25294(x, y, x + width, y + height, hovered ? 0x80FFFFFF : 0x40000000);
        context.method_51427(stack, x + 4, y + (height - 16) / 2);

        class_327 textRenderer = class_310.method_1551().field_1772;
        int textY = y + (height - textRenderer.field_2000) / 2 + 1;
        // The name starts at x + 24, just past the icon, which runs from x + 4 to x + 20.
        context.method_51439(textRenderer, class_2561.method_43470(name), x + 24, textY, 0xFFFFFF, true);
        // The price is right-aligned with a 4-pixel margin. For example, a 200-wide row with a
        // 30-pixel price gives priceX = x + 166.
        int priceX = x + width - 4 - textRenderer.method_1727(price);
        context.method_51439(textRenderer, class_2561.method_43470(price), priceX, textY, 0xFFFF55, true);

        // Runs after the row is drawn, so whatever the screen draws in the callback goes on top of
        // this row.
        if (hovered && hoveredCallback != null) {
            hoveredCallback.onHovered(this, stack);
        }
    }
}
