// Stand-in for Minecraft's EntityNavigation (class_1408): remembers where a mob was told to walk (no pathfinding).
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_243 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    // startMovingTo
    public boolean method_6337(double x, double y, double z, double speed) {
        this.target = new class_243(x, y, z);
        this.speed = speed;
        return true;
    }

    public class_243 getTarget() {
        return target;
    }

    public double getSpeed() {
        return speed;
    }
}
