// Stand-in for Minecraft's InventoryScreen (class_490): the player's inventory screen (no slots drawn here).
package net.minecraft;

public class class_490 extends class_485<class_1703> {
    private static final class_2960 TEXTURE = class_2960.method_60655("minecraft", "textures/gui/container/inventory.png");

    public class_490(class_1657 player) {
        // The handler is null here; the game passes the player's screen handler.
        super(null, player.method_31548(), class_2561.method_43471("container.crafting"));
        this.field_25267 = 97;
    }

    @Override
    protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
        context.method_25290(TEXTURE, field_2776, field_2800, 0, 0, field_2792, field_2779, 256, 256);
    }
}
