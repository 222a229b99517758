// Stand-in for Minecraft's Scoreboard (class_269): only named in a HUD mixin signature.
package net.minecraft;

public class class_269 {
}
