// Stand-in for Minecraft's ModelPartData (class_5610): a named tree of parts, baked into ModelParts.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_5610 {
    private final Map<String, class_5610> children = new LinkedHashMap<>();

    // addChild
    public class_5610 method_32117(String name, class_5606 builder, class_5603 transform) {
        // The builder and transform are dropped; the game keeps them for baking.
        class_5610 child = new class_5610();
        children.put(name, child);
        return child;
    }

    // Host: bakes this tree into ModelParts
    public class_630 bake() {
        Map<String, class_630> baked = new LinkedHashMap<>();
        children.forEach((name, child) -> baked.put(name, child.bake()));
        return new class_630(baked);
    }
}
