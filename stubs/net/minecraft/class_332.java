// Stand-in for Minecraft's DrawContext (class_332): records what is drawn (texts, textures, fills, items,
// widgets) at screen positions, so a host can print a screen. Nothing is rendered.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.joml.Vector3f;

public class class_332 {
    // One drawn thing; x/y are screen coordinates after the matrix transform.
    public record Entry(String kind, String detail, int x, int y, int width, int height, int color) {
        @Override
        public String toString() {
            return kind + " \"" + detail + "\" at " + x + "," + y
                    + (width > 0 || height > 0 ? " size " + width + "x" + height : "");
        }
    }

    private final int width;
    private final int height;
    private final class_4587 matrices = new class_4587();
    private final class_4597.class_4598 vertexConsumers = new class_4597.class_4598();
    private final List<Entry> entries = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    // getMatrices / getVertexConsumers
    public class_4587 method_51448() {
        return matrices;
    }

    public class_4597.class_4598 method_51450() {
        return vertexConsumers;
    }

    // getScaledWindowWidth / getScaledWindowHeight
    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    // drawTexture(id, x, y, u, v, width, height, textureWidth, textureHeight)
    public void method_25290(class_2960 texture, int x, int y, float u, float v, int w, int h, int textureWidth, int textureHeight) {
        add("texture", String.valueOf(texture), x, y, w, h, 0);
    }

    // drawTexture(id, x, y, width, height, u, v, regionWidth, regionHeight, textureWidth, textureHeight)
    public void method_25293(class_2960 texture, int x, int y, int w, int h, float u, float v, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        add("texture", String.valueOf(texture), x, y, w, h, 0);
    }

    // fill
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add("fill", String.format("#%08X", color), Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1), color);
    }

    // drawText(Text) / drawText(OrderedText): returns the x after the text
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        // The shadow flag is ignored by both drawText overloads here.
        String s = text == null ? "" : text.getString();
        return text(textRenderer, s, x, y, color);
    }

    public int method_51430(class_327 textRenderer, class_5481 text, int x, int y, int color, boolean shadow) {
        return text(textRenderer, text == null ? "" : text.text(), x, y, color);
    }

    // drawItem
    public void method_51427(class_1799 stack, int x, int y) {
        String name = stack == null || stack.method_7960() ? "empty" : stack.method_7964().getString();
        add("item", name, x, y, 16, 16, 0);
    }

    // enableScissor / disableScissor / draw: nothing to do
    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public void method_51452() {
    }

    // Host: widgets report themselves through this (kind: button, field, label, checkbox ...)
    public void widget(String kind, String label, int x, int y, int w, int h) {
        add(kind, label, x, y, w, h, 0);
    }

    // Host: everything recorded, in drawing order
    public List<Entry> entries() {
        return Collections.unmodifiableList(entries);
    }

    // Host: the recorded texts, in drawing order
    public List<String> texts() {
        return entries.stream().filter(e -> e.kind().equals("text")).map(Entry::detail).toList();
    }

    // Host: one line per on-screen entry, repeats dropped
    public String print() {
        Set<String> lines = new LinkedHashSet<>();
        for (Entry e : entries) {
            boolean onScreen = e.x() + Math.max(e.width(), 1) > 0 && e.y() + Math.max(e.height(), 1) > 0
                    && e.x() < width && e.y() < height;
            if (onScreen && !(e.kind().equals("text") && e.detail().isBlank())) {
                lines.add(e.toString());
            }
        }
        return String.join("\n", lines);
    }

    private int text(class_327 textRenderer, String s, int x, int y, int color) {
        int w = textRenderer == null ? s.length() * class_327.CHAR_WIDTH : textRenderer.method_1727(s);
        add("text", s, x, y, w, 9, color);
        return x + w;
    }

    private void add(String kind, String detail, int x, int y, int w, int h, int color) {
        Vector3f p = matrices.current().transformPosition(new Vector3f(x, y, 0));
        Vector3f q = matrices.current().transformPosition(new Vector3f(x + w, y + h, 0));
        entries.add(new Entry(kind, detail, Math.round(p.x), Math.round(p.y),
                Math.round(Math.abs(q.x - p.x)), Math.round(Math.abs(q.y - p.y)), color));
    }
}
