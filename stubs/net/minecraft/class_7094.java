// Stand-in for Minecraft's AnimationState (class_7094): whether an entity animation runs, since which age.
package net.minecraft;

public class class_7094 {
    private long startAge = Long.MAX_VALUE;

    // start
    public void method_41322(int age) {
        startAge = age;
    }

    // stop
    public void method_41325() {
        startAge = Long.MAX_VALUE;
    }

    public boolean isRunning() {
        return startAge != Long.MAX_VALUE;
    }
}
