// Stand-in for Minecraft's TextFieldWidget (class_342): an editable text with a max length.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
    }

    // setText: cut to the max length, as the game does
    public void method_1852(String text) {
        // This only truncates, while the game's setText also tests its text predicate, moves the
        // cursor and calls its change listener.
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    // getText
    public String method_1882() {
        return text;
    }

    // setMaxLength
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
        }
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!method_25370() || chr < ' ') {
            return false;
        }
        // This appends at the end, where the game inserts at its cursor.
        method_1852(text + chr);
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (!method_25370()) {
            return false;
        }
        if (keyCode == 259 && !text.isEmpty()) { // backspace
            text = text.substring(0, text.length() - 1);
        }
        return keyCode != 256; // Escape goes on to the screen
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        boolean inside = method_25405(mouseX, mouseY);
        method_25365(inside);
        return inside;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        String label = method_25369() == null ? "" : method_25369().getString();
        context.widget("field", label + " = " + text, method_46426(), method_46427(), method_25368(), method_25364());
    }
}
