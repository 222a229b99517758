// Stand-in for Minecraft's DiffuseLighting (class_308): lighting switches, no-ops here.
package net.minecraft;

public class class_308 {
    // disableGuiDepthLighting
    public static void method_24210() {
    }

    // enableGuiDepthLighting
    public static void method_24211() {
    }
}
