/*
 * Registers the spawner screen handler type in a static field initializer, so registration happens
 * when the class is first loaded.
 */
package net.briretra.cobblekanto.screen;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.screen.custom.CobbleSpawnerScreenHandler;
import net.fabricmc.fabric.api.screenhandler.v1.ExtendedScreenHandlerType;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3917;
import net.minecraft.class_7923;

public class CKScreenHandlers {
    /**
     * The extended type carries a block position with the open request, encoded by
     * class_2338.field_48404, and the lambda builds the handler from the sync id, inventory and
     * that position.
     */
    public static final class_3917<CobbleSpawnerScreenHandler> COBBLE_SPAWNER_SCREEN_HANDLER =
            class_2378.method_10230(class_7923.field_41187, class_2960.method_60655(CobbleKanto.MOD_ID, "cobble_spawner_screen_handler"),
                    new ExtendedScreenHandlerType<CobbleSpawnerScreenHandler, class_2338>((syncId, inventory, pos) ->
                            new CobbleSpawnerScreenHandler(syncId, inventory, pos), class_2338.field_48404));

    public static void registerScreenHandlers() {
        // This method ensures the class is loaded and the handler is registered.
    }
}
