// Stand-in for Minecraft's HandledScreen (class_465): a screen over a screen handler.
// Implements HandledScreenAccessor (getX/getY) itself, as the applied mixin would.
package net.minecraft;

import net.briretra.cobblekanto.mixin.client.HandledScreenAccessor;

public abstract class class_465<T extends class_1703> extends class_437 implements HandledScreenAccessor {
    protected final T field_2797; // handler
    protected final class_2561 field_29347; // playerInventoryTitle
    protected int field_2792 = 176; // backgroundWidth
    protected int field_2779 = 166; // backgroundHeight
    protected int field_2776; // x
    protected int field_2800; // y
    protected int field_25267 = 8; // titleX
    protected int field_25268 = 6; // titleY
    protected int field_25269 = 8; // playerInventoryTitleX
    protected int field_25270 = 166 - 94; // playerInventoryTitleY

    public class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.field_2797 = handler;
        this.field_29347 = class_2561.method_43471("container.inventory");
    }

    @Override
    public int getX() {
        return field_2776;
    }

    @Override
    public int getY() {
        return field_2800;
    }

    @Override
    protected void method_25426() {
        this.field_2776 = (this.field_22789 - this.field_2792) / 2;
        this.field_2800 = (this.field_22790 - this.field_2779) / 2;
    }

    // render: background and widgets, then the labels (drawForeground) relative to x/y
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Unlike the game's handled screen, this stub draws no slots, held cursor stack or slot
        // tooltips, and sends no clicks to slots; only the background, the widgets and the two
        // labels are handled.
        super.method_25394(context, mouseX, mouseY, delta);
        context.method_51448().method_22903();
        context.method_51448().method_46416(field_2776, field_2800, 0.0F);
        method_2388(context, mouseX, mouseY);
        context.method_51448().method_22909();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);
        method_2389(context, delta, mouseX, mouseY);
    }

    // drawBackground
    protected abstract void method_2389(class_332 context, float delta, int mouseX, int mouseY);

    // drawForeground
    protected void method_2388(class_332 context, int mouseX, int mouseY) {
        context.method_51439(field_22793, field_22785, field_25267, field_25268, 0x404040, false);
        context.method_51439(field_22793, field_29347, field_25269, field_25270, 0x404040, false);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
