// Stand-in for Minecraft's Goal (class_1352): a mob AI goal, started and continued by its GoalSelector.
package net.minecraft;

public abstract class class_1352 {
    // canStart
    public abstract boolean method_6264();

    // shouldContinue
    public boolean method_6266() {
        return method_6264();
    }

    // start
    public void method_6269() {
    }

    public void stop() {
    }

    public void tick() {
    }
}
