// Stand-in for Minecraft's ModelPart (class_630): a baked part tree with rotations; no geometry is drawn.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

public class class_630 {
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    private final Map<String, class_630> children;

    public class_630(Map<String, class_630> children) {
        this.children = Map.copyOf(children);
    }

    // getChild
    public class_630 method_32086(String name) {
        class_630 child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    // render
    public void method_22699(class_4587 matrices, class_4588 vertices, int light, int overlay, int color) {
    }
}
