// Stand-in for Minecraft's CommandRegistryAccess (class_7157): registries seen by commands.
// A host may pass `new class_7157() {}`.
package net.minecraft;

public interface class_7157 extends class_7225.class_7874 {
}
