// Stand-in for Minecraft's PressableWidget (class_4264): a widget pressed by a click, Enter or Space.
package net.minecraft;

public abstract class class_4264 extends class_339 {
    public class_4264(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    // onPress
    public abstract void method_25306();

    @Override
    public void method_25348(double mouseX, double mouseY) {
        method_25306();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (field_22763 && field_22764 && method_25370() && (keyCode == 257 || keyCode == 32 || keyCode == 335)) {
            method_25306();
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        // This records one button entry through the host hook instead of drawing the game's button
        // texture and label.
        context.widget("button", method_25369() == null ? "" : method_25369().getString(),
                method_46426(), method_46427(), method_25368(), method_25364());
    }
}
