// Stand-in for Minecraft's MatrixStack (class_4587): a stack of JOML matrices.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    // push / pop
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    public void method_22909() {
        // Extra pops are ignored here; the game's pop has no such check.
        if (stack.size() > 1) {
            stack.pop();
        }
    }

    // translate (double and float forms)
    public void method_22904(double x, double y, double z) {
        stack.peek().translate((float) x, (float) y, (float) z);
    }

    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    // scale
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    // multiply
    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    // Host: the current transform
    public Matrix4f current() {
        return stack.peek();
    }
}
