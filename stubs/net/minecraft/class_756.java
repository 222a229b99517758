// Stand-in for Minecraft's BuiltinModelItemRenderer (class_756): renders builtin-entity item models (nothing here).
package net.minecraft;

public class class_756 {
}
