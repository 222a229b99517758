/*
 * Binds the mod's client renderers: the NPC entity renderer together with its model layer, and the
 * machine block entity renderer. Both methods must run on the client, since the class is marked
 * client-only.
 */
package net.briretra.cobblekanto.registry;

import net.briretra.cobblekanto.block.entity.CKBlockEntities;
import net.briretra.cobblekanto.entity.CKEntities;
import net.briretra.cobblekanto.entity.KEntityModelLayers;
import net.briretra.cobblekanto.entity.NPCModel;
import net.briretra.cobblekanto.entity.NPCRenderer;
import net.briretra.cobblekanto.renderer.MachineBlockRenderer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_5616;

@Environment(EnvType.CLIENT)
public class RendererRegistry {
    /**
     * Registers the shop NPC's renderer and the model layer it bakes its model from.
     */
    public static void registerEntitiesRenderers() {
        EntityRendererRegistry.register(CKEntities.NPC, NPCRenderer::new);
        EntityModelLayerRegistry.registerModelLayer(KEntityModelLayers.NPC, NPCModel::getTexturedModelData);
    }

    public static void registerBlocksAndItemsRenderers() {
        // Each MACHINE_BE block entity gets a new MachineBlockRenderer built from the context the
        // factory receives.
        class_5616.method_32144(CKBlockEntities.MACHINE_BE, e -> new MachineBlockRenderer(e));
    }
}
