// Stand-in for Minecraft's EntityNavigation (class_1408): remembers where a mob was told to walk (no pathfinding).
package net.minecraft;

public class class_1408 {
    private class_243 target;

    public class_1408(class_1308 mob) {
    }

    // startMovingTo
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        // Always true here; Minecraft's gives false when no path is found.
        return true;
    }

    // stop: the current path is dropped
    public void method_6340() {
        this.target = null;
    }

    // isIdle: no path to follow
    public boolean method_6357() {
        return target == null;
    }

    public class_243 getTarget() {
        return target;
    }
}
