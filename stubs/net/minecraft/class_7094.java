// Stand-in for Minecraft's AnimationState (class_7094): an entity animation's start and stop (nothing here
// plays animations, so neither is kept).
package net.minecraft;

public class class_7094 {
    // start
    public void method_41322(int age) {
    }

    // stop
    public void method_41325() {
    }
}
