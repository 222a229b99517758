// Stand-in for Minecraft's TextWidget (class_7842): a label widget.
package net.minecraft;

public class class_7842 extends class_339 {
    public class_7842(int x, int y, int width, int height, class_2561 message, class_327 textRenderer) {
        super(x, y, width, height, message);
        this.field_22763 = false; // labels take no clicks
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.widget("label", method_25369() == null ? "" : method_25369().getString(),
                method_46426(), method_46427(), method_25368(), method_25364());
    }
}
