// Stand-in for Minecraft's LookAroundGoal (class_1376): now and then turns the mob's head somewhere random.
package net.minecraft;

public class class_1376 extends class_1352 {
    private final class_1308 mob;

    public class_1376(class_1308 mob) {
        this.mob = mob;
    }

    @Override
    public boolean method_6264() {
        return Math.random() < 0.02;
    }

    @Override
    public boolean method_6266() {
        // This stops after one tick, while Minecraft's keeps looking for a while.
        return false;
    }

    @Override
    public void method_6269() {
        mob.field_6241 = (float) (Math.random() * 360.0 - 180.0);
    }
}
