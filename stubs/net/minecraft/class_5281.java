// Stand-in for Minecraft's StructureWorldAccess (class_5281): a server world access with a seed.
package net.minecraft;

public interface class_5281 extends class_5425 {
    // getSeed
    long method_8412();
}
