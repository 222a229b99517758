/*
 * A button that keeps its own checked state, flips it on each press and draws it as a filled
 * square inside a bordered box.
 */
package net.briretra.cobblekanto.screen.ui;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * A small box that toggles when clicked. It draws no label: the screen draws its own beside it.
 */
@Environment(EnvType.CLIENT)
public class CustomCheckboxWidget extends class_4185 {
    /**
     * This starts from the constructor argument. setChecked changes it without going through the
     * press handler.
     */
    private boolean checked;

    public CustomCheckboxWidget(int x, int y, int width, int height, class_2561 message, boolean checked) {
        // The handler is given this very button, so the cast holds, and XOR with true flips
        // checked.
        super(x, y, width, height, message, button -> ((CustomCheckboxWidget) button).checked ^= true);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426();
        int y = method_46427();
        int width = method_25368();
        int height = method_25364();
        boolean hovered = method_49606();

        context.method_25294(x, y, x + width, y + height, hovered ? 0xFFFFFFFF : 0xFFA0A0A0);
        // A 1-pixel border (grey, or white on hover) around a black interior.
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        if (checked) {
            // The mark is inset by 3, so an 11x11 box shows a 5x5 green square.
            context.method_25294(x + 3, y + 3, x + width - 3, y + height - 3, 0xFF55FF55);
        }
    }
}
