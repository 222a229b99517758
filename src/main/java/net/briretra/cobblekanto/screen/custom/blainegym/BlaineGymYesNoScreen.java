/*
 * Draws a YES/NO choice box over the still-rendered parent dialog and tracks the selection as 0
 * for yes and 1 for no. The selection changes by hover, arrow keys or click, and confirming passes
 * selected == 0 to the parent's applyAnswer. Every position is recomputed from the current screen
 * size through computeBoxXY, so drawing and hit-testing share one layout.
 */
package net.briretra.cobblekanto.screen.custom.blainegym;

import net.briretra.cobblekanto.CobbleKanto;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BlaineGymYesNoScreen extends class_437 {
    private static final class_2960 BOX = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/yesno_box.png");
    private static final class_2960 ARROW = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/arrow_grey.png");

    private static final int BOX_W = 244;
    private static final int BOX_H = 184;

    /**
     * The 244 by 184 texture shrinks to 87 by 66 screen pixels after int truncation.
     */
    private static final float BOX_SCALE = 0.36f;
    private static final float TEXT_SCALE = 1.35f;
    private static final float LINE_GAP_MULTIPLIER = 17f / 10f;
    private static final float ARROW_SCALE = 1.90f;

    private static final int TEXT_OFFSET_X = 12 + 2;
    private static final int ARROW_OFFSET_X = 0;

    private static final int ARROW_Y_NUDGE = 0;
    private static final int NO_ARROW_EXTRA_Y = 5;

    private final BlaineGymDialogScreen parent;
    /**
     * Must stay 0 or 1, because the left and right keys toggle it with XOR.
     */
    private int selected = 0;

    public BlaineGymYesNoScreen(BlaineGymDialogScreen parent) {
        super(class_2561.method_43473());
        this.parent = parent;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public boolean method_25422() {
        return false;
    }

    private int[] computeBoxXY() {
        int scaledWidth = (int) (BOX_W * BOX_SCALE);
        int scaledHeight = (int) (BOX_H * BOX_SCALE);

        // These match the dialog box's layout: 42 high at scale 2 and 40 above the bottom. On an
        // 854 by 480 screen, dbY is 356, so the box lands at x 639, y 284.
        final int DB_HEIGHT = 42 * 2;
        final int DB_BOTTOM_MARGIN = 40;
        int dbY = this.field_22790 - DB_HEIGHT - DB_BOTTOM_MARGIN;

        final int OFFSET_RIGHT = 128;
        final int OFFSET_ABOVE = 6;

        int x = this.field_22789 - scaledWidth - OFFSET_RIGHT;
        int y = dbY - scaledHeight - OFFSET_ABOVE;
        return new int[]{x, y};
    }

    private int baseTextX() {
        int[] pos = computeBoxXY();
        int x = pos[0];

        // 76 * 0.36 rounds to 27; in baseTextY, 52 * 0.36 rounds to 19.
        return x + Math.round(76 * BOX_SCALE);
    }

    private int baseTextY() {
        int[] pos = computeBoxXY();
        int y = pos[1];

        return y + Math.round(52 * BOX_SCALE);
    }

    private int textGap() {
        // round(8.64) is 9, and 9 * 17 / 10 in integer arithmetic gives 15.
        return Math.round(24 * BOX_SCALE) * 17 / 10;
    }

    private int clickWidth() {
        String yesStr = "YES";
        // One hit width, based on "YES", is used for both rows, plus 24 pixels of padding.
        return Math.round(field_22793.method_1727(yesStr) * TEXT_SCALE + 24);
    }

    private int clickHeight() {
        // For a 9-pixel font height this gives round(20.15), which is 20.
        return Math.round(field_22793.field_2000 * TEXT_SCALE + 8);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent is drawn first so the dialog box stays visible beneath the choice.
        parent.method_25394(context, mouseX, mouseY, delta);

        int[] pos = computeBoxXY();
        int x = pos[0];
        int y = pos[1];

        context.method_51448().method_22903();
        context.method_51448().method_46416(x, y, 0.0F);
        context.method_51448().method_22905(BOX_SCALE, BOX_SCALE, BOX_SCALE);
        context.method_25290(BOX, 0, 0, 0.0F, 0.0F, BOX_W, BOX_H, BOX_W, BOX_H);
        context.method_51448().method_22909();

        // At the box scale this becomes 16 pixels from the box's left edge.
        final int INNER_LEFT_PX = 44;
        int baseTextXLocal = baseTextX();
        int baseTextYLocal = baseTextY();
        int gap = textGap();

        class_2561 yes = class_2561.method_43470("YES");
        class_2561 no = class_2561.method_43470("NO");

        context.method_51448().method_22903();
        context.method_51448().method_46416(baseTextXLocal, baseTextYLocal, 0.0F);
        context.method_51448().method_22905(TEXT_SCALE, TEXT_SCALE, TEXT_SCALE);

        context.method_51439(field_22793, yes, 0, 0, 0x3F3F3F, false);
        context.method_51439(field_22793, no, 0, gap, 0x3F3F3F, false);
        context.method_51448().method_22909();

        float textHeightPx = field_22793.field_2000 * TEXT_SCALE;
        float arrowHeightPx = 7 * ARROW_SCALE;
        // Text is 12.15 high and the arrow 13.3, so the rounded delta is -1. The arrow then sits
        // one pixel above the text's top.
        int centerDelta = Math.round((textHeightPx - arrowHeightPx) / 2.0f);

        int arrowX = x + Math.round(INNER_LEFT_PX * BOX_SCALE) + ARROW_OFFSET_X;
        int arrowYYes = baseTextYLocal + centerDelta + ARROW_Y_NUDGE;
        int arrowYNo = baseTextYLocal + gap + centerDelta + ARROW_Y_NUDGE + NO_ARROW_EXTRA_Y;
        int arrowY = selected == 0 ? arrowYYes : arrowYNo;

        context.method_51448().method_22903();
        context.method_51448().method_46416(arrowX, arrowY, 0.0F);
        context.method_51448().method_22905(ARROW_SCALE, ARROW_SCALE, ARROW_SCALE);
        context.method_25290(ARROW, 0, 0, 0.0F, 0.0F, 5, 7, 5, 7);
        context.method_51448().method_22909();
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        int baseTextXLocal = baseTextX();
        int baseTextYLocal = baseTextY();
        int gap = textGap();
        int clickW = clickWidth();
        int clickH = clickHeight();

        if (mouseX >= baseTextXLocal && mouseX <= baseTextXLocal + clickW) {
            if (mouseY >= baseTextYLocal && mouseY <= baseTextYLocal + clickH) {
                selected = 0;
            } else if (mouseY >= baseTextYLocal + gap && mouseY <= baseTextYLocal + gap + clickH) {
                selected = 1;
            }
        }
        super.method_16014(mouseX, mouseY);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Up and Down pick a row directly.
        if (keyCode == GLFW.GLFW_KEY_UP) {
            selected = 0;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_DOWN) {
            selected = 1;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
            selected ^= 1;
            return true;
        }
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER || keyCode == GLFW.GLFW_KEY_SPACE) {
            confirm();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button != 0) return super.method_25402(mouseX, mouseY, button);
        int baseTextXLocal = baseTextX();
        int baseTextYLocal = baseTextY();
        int gap = textGap();
        int clickW = clickWidth();
        int clickH = clickHeight();

        if (mouseX >= baseTextXLocal && mouseX <= baseTextXLocal + clickW) {
            if (mouseY >= baseTextYLocal && mouseY <= baseTextYLocal + clickH) {
                selected = 0;
                confirm();
                return true;
            }
            if (mouseY >= baseTextYLocal + gap && mouseY <= baseTextYLocal + gap + clickH) {
                selected = 1;
                confirm();
                return true;
            }
        }
        // Left clicks outside the rows are consumed and do nothing, so clicking away cannot
        // dismiss the choice.
        return true;
    }

    private void confirm() {
        // applyAnswer then either returns to the parent dialog or clears the screen.
        parent.applyAnswer(selected == 0);
    }
}
