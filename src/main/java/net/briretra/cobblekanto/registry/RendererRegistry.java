package net.briretra.cobblekanto.registry;

import net.briretra.cobblekanto.block.entity.CKBlockEntities;
import net.briretra.cobblekanto.renderer.MachineBlockRenderer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class RendererRegistry {
    /**
     * Intentionally empty; no entity renderers are registered.
     */
    public static void registerEntitiesRenderers() {

    }

    public static void registerBlocksAndItemsRenderers() {
        // Attaches the renderer to machine block entities; the factory is called with the renderer
        // context.
        class_5616.method_32144(CKBlockEntities.MACHINE_BE, e -> new MachineBlockRenderer(e));
    }
}
