// Stand-in for Minecraft's Screen (class_437): title, size, children; input goes to the widgets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    protected class_327 field_22793; // textRenderer
    public int field_22789; // width
    public int field_22790; // height
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    // getTitle
    public class_2561 method_25440() {
        return field_22785;
    }

    // init(client, width, height): called by MinecraftClient.setScreen
    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22793 = client.field_1772;
        this.field_22789 = width;
        this.field_22790 = height;
        method_37067();
        method_25426();
    }

    // init
    protected void method_25426() {
    }

    // tick
    public void method_25393() {
    }

    // render: background, then the drawable children
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 drawable : List.copyOf(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    // renderBackground (the game's blur is not drawn)
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
    }

    // children
    public List<? extends class_364> method_25396() {
        return children;
    }

    // addDrawableChild
    protected <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    // remove
    protected void method_37066(class_364 child) {
        children.remove(child);
        if (child instanceof class_4068 drawable) {
            drawables.remove(drawable);
        }
        if (focused == child) {
            focused = null;
        }
    }

    // clearChildren
    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    public void method_25395(class_364 element) {
        if (focused != null && focused != element) {
            focused.method_25365(false);
        }
        focused = element;
        if (element != null) {
            element.method_25365(true);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(mouseX, mouseY, button)) {
                method_25395(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        return focused != null && focused.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        // The game's screen forwards a drag only while a left-button press that began on a child
        // is held; this stub keeps no dragging flag and forwards a drag with any button to the
        // focused child.
        return focused != null && focused.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount)) {
                return true;
            }
        }
        return false;
    }

    // keyPressed: Escape closes (when allowed), everything else goes to the focused child
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // The game's screen also moves focus with Tab and the arrow keys; this stub has no focus
        // navigation, so those keys go to the focused child, or return false when nothing is
        // focused.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    // shouldPause
    public boolean method_25421() {
        return true;
    }

    // shouldCloseOnEsc
    public boolean method_25422() {
        return true;
    }

    // close
    public void method_25419() {
        field_22787.method_1507(null);
    }

    // removed: called when the client replaces this screen
    public void method_25432() {
    }
}
