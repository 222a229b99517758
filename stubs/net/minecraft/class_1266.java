// Stand-in for Minecraft's LocalDifficulty (class_1266): handed to MobEntity.initialize, carries nothing here.
package net.minecraft;

public class class_1266 {
}
