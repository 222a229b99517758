// Stand-in for Minecraft's LookAtEntityGoal (class_1361): turns a mob towards the nearest entity of a type.
package net.minecraft;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    private final Class<? extends class_1309> targetType;
    private final float range;
    private class_1297 target;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
    }

    /**
     * Starts whenever a matching entity is in range here, and sets the yaw directly; Minecraft's
     * goal also rolls a start chance and turns through the look control.
     */
    @Override
    public boolean method_6264() {
        target = null;
        double best = range * range;
        for (class_1297 e : mob.method_37908().method_8390(targetType, new class_238(mob.method_23317() - range,
                mob.method_23318() - range, mob.method_23321() - range, mob.method_23317() + range,
                mob.method_23318() + range, mob.method_23321() + range), e -> e != mob)) {
            double d = mob.method_5858(e);
            if (d <= best) {
                best = d;
                target = e;
            }
        }
        return target != null;
    }

    @Override
    public void tick() {
        if (target != null) {
            double dx = target.method_23317() - mob.method_23317();
            double dz = target.method_23321() - mob.method_23321();
            float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
            mob.field_6241 = yaw;
            mob.method_36456(yaw);
        }
    }
}
