// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton a host creates and drives.
// new class_310() becomes the instance; the host sets field_1724 (player) and field_1687 (world),
// opens screens with method_1507, calls tick() and renderScreen() to get what the open screen draws.
package net.minecraft;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724; // player
    public class_638 field_1687; // world
    public class_437 field_1755; // currentScreen
    public class_239 field_1765; // crosshairTarget
    public final class_315 field_1690 = new class_315(); // options
    public final class_327 field_1772 = new class_327(); // textRenderer
    public final class_329 field_1705 = new class_329(); // inGameHud
    private final class_1041 field_1704 = new class_1041(); // window
    private final class_1060 textureManager = new class_1060();
    private final class_1076 languageManager = new class_1076();
    private final class_3300 resourceManager = class_3300.classpath();
    private final class_898 entityRenderDispatcher = new class_898();
    private int ticks;

    public class_310() {
        instance = this;
    }

    // getInstance
    public static class_310 method_1551() {
        return instance;
    }

    // setScreen: the old screen is told it was removed, the new one is initialised at the window's scaled size
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && old != screen) {
            old.method_25432();
        }
        // A null screen stays null here; Minecraft opens the title screen when there is no world,
        // or the death screen for a dead player.
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        }
    }

    // getWindow
    public class_1041 method_22683() {
        return field_1704;
    }

    // getResourceManager
    public class_3300 method_1478() {
        return resourceManager;
    }

    // getLanguageManager
    public class_1076 method_1526() {
        return languageManager;
    }

    // getTextureManager
    public class_1060 method_1531() {
        return textureManager;
    }

    // getEntityRenderDispatcher
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    // Runs a task "on the client thread": the host is single-threaded, so at once.
    public void execute(Runnable task) {
        task.run();
    }

    // Host: one client tick of the open screen (the host fires the client tick events itself).
    public void tick() {
        ticks++;
        if (field_1755 != null) {
            field_1755.method_25393();
        }
    }

    // Host: client ticks so far
    public int getTicks() {
        return ticks;
    }

    // Host: renders the open screen into a recording DrawContext (null when no screen is open).
    public class_332 renderScreen() {
        return renderScreen(-1, -1);
    }

    // Host: the same with the mouse at a point (widgets under it are hovered)
    public class_332 renderScreen(int mouseX, int mouseY) {
        if (field_1755 == null) {
            return null;
        }
        class_332 context = new class_332(field_1704.method_4486(), field_1704.method_4502());
        field_1755.method_25394(context, mouseX, mouseY, 0.0F);
        return context;
    }
}
