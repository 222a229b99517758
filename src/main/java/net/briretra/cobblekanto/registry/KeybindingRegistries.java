/*
 * Registers two client key bindings under category.cobblekanto and handles them at the end of
 * every client tick. registerKeybinds must run before registerKeybindingHandlers, because the tick
 * handler dereferences the static binding fields and would throw on null. For each binding the
 * handler loops on method_1436 and acts once per true result.
 */
package net.briretra.cobblekanto.registry;

import com.cobblemon.mod.common.client.CobblemonClient;

import net.briretra.cobblekanto.screen.custom.DialogScreen;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_3965;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class KeybindingRegistries {
    private static class_304 useKeyMove;
    private static class_304 test;

    public static void registerKeybinds() {
        // Default keys are grave accent for the key-move binding and L for the test binding.
        useKeyMove = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cobblekanto.usekeymove",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_GRAVE_ACCENT,
                "category.cobblekanto"
                ));
        test = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.cobblekanto.test",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_L,
                "category.cobblekanto"
        ));
    }

    public static void registerKeybindingHandlers() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (useKeyMove.method_1436()) {
                // Without a player or world nothing can be targeted; the message is sent only when
                // a player exists, and the loop moves on.
                if (client.field_1724 == null || client.field_1687 == null) {
                    if (client.field_1724 != null) {
                        client.field_1724.method_7353(class_2561.method_43470("Para usar uma key move, você precisa olhar para algo!"), true);
                    }
                    continue;
                }

                class_239 hitResult = client.field_1765;

                // Only a block hit result whose type is class_240.field_1332 takes this branch;
                // any other result gets the second message.
                if (hitResult instanceof class_3965 blockHitResult && hitResult.method_17783() == class_239.class_240.field_1332) {
                    class_2338 targetBlockPos = blockHitResult.method_17777();

                    client.field_1687.method_8320(targetBlockPos).method_26204();
                    CobblemonClient.INSTANCE.getStorage().getSelectedSlot();
                } else {
                    client.field_1724.method_7353(class_2561.method_43470("Nenhuma key move para isso..."), true);
                }
            }

            while (test.method_1436()) {
                // The test binding opens a DialogScreen, and is skipped while no player or world
                // is loaded.
                if (client.field_1724 == null || client.field_1687 == null) continue;

                client.method_1507(new DialogScreen());
            }
        });
    }
}
