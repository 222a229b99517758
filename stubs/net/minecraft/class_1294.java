// Stand-in for Minecraft's StatusEffects (class_1294): the status effects the code names.
package net.minecraft;

public class class_1294 {
    // NIGHT_VISION
    public static final class_6880<class_1291> field_5925 = class_6880.method_40223(new class_1291("night_vision"));
}
