// Stand-in for Minecraft's PlayerMoveC2SPacket (class_2828): a player's movement, position optional.
package net.minecraft;

public class class_2828 {
    private final double x, y, z;
    private final boolean onGround;
    private final boolean changePosition;

    public class_2828(double x, double y, double z, boolean onGround, boolean changePosition) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.onGround = onGround;
        this.changePosition = changePosition;
    }

    // getX / getY / getZ: the packet's coordinate, or the current one when it carries no position
    public double method_12269(double current) {
        return changePosition ? x : current;
    }

    public double method_12268(double current) {
        return changePosition ? y : current;
    }

    public double method_12274(double current) {
        return changePosition ? z : current;
    }

    // isOnGround / changesPosition
    public boolean method_12273() {
        return onGround;
    }

    public boolean method_36171() {
        return changePosition;
    }
}
