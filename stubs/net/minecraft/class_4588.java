// Stand-in for Minecraft's VertexConsumer (class_4588): takes vertices; nothing is drawn here.
package net.minecraft;

/**
 * This declares none of the game's vertex methods.
 */
public interface class_4588 {
}
