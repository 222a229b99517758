// Stand-in for Minecraft's EntityRenderDispatcher (class_898): draws nothing.
package net.minecraft;

public class class_898 {
    // setRenderShadows
    public void method_3948(boolean renderShadows) {
    }

    // render
    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
            class_4587 matrices, class_4597 vertexConsumers, int light) {
    }
}
