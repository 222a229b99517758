// Stand-in for Minecraft's SpawnReason (class_3730): the two reasons the code passes.
package net.minecraft;

public enum class_3730 {
    field_16459, field_16462
}
