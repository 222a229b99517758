// Stand-in for Minecraft's ChunkStatus (class_2806): only FULL is used.
package net.minecraft;

public class class_2806 {
    public static final class_2806 field_12803 = new class_2806();
}
