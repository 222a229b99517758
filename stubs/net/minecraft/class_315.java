// Stand-in for Minecraft's GameOptions (class_315).
package net.minecraft;

public class class_315 {
    public boolean field_1842; // hudHidden
}
