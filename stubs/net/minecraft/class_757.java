// Stand-in for Minecraft's GameRenderer (class_757): only the target of the night-vision mixins here.
package net.minecraft;

public class class_757 {
}
