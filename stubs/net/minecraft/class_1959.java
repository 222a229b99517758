// Stand-in for Minecraft's Biome (class_1959): worlds answer biome entries by key only.
package net.minecraft;

public class class_1959 {
}
