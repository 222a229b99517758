// Stand-in for Minecraft's ScoreboardObjective (class_266): only named in a HUD mixin signature.
package net.minecraft;

public class class_266 {
}
