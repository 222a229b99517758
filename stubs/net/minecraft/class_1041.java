// Stand-in for Minecraft's Window (class_1041): a title and a fixed scaled size; no real window.
package net.minecraft;

public class class_1041 {
    // Non-zero so LWJGL's null checks pass; GLFW is never initialised here, so calls on it
    // (glfwGetKey, glfwSetWindowIcon) only report "not initialised" and do nothing.
    private static final long HANDLE = 1L;
    private String title = "";
    private int scaledWidth = 640; // a 1280x720 window at GUI scale 2
    private int scaledHeight = 360;

    // setTitle
    public void method_24286(String title) {
        this.title = title;
    }

    // getHandle
    public long method_4490() {
        return HANDLE;
    }

    // getScaledWidth / getScaledHeight
    public int method_4486() {
        return scaledWidth;
    }

    public int method_4502() {
        return scaledHeight;
    }

    // Host
    public String getTitle() {
        return title;
    }
}
