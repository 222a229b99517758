// Stand-in for Fabric API's KeyBindingHelper: hands back the key bindings the mod registers.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Registers nothing; Fabric API does.
        return keyBinding;
    }
}
