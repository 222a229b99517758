/*
 * Supplies MachineBlockItem with a client-only GeckoLib render provider through its static holder;
 * the renderer is built lazily on the first getGeoItemRenderer call and the same instance is
 * returned afterwards.
 */
package net.briretra.cobblekanto.registry;

import net.briretra.cobblekanto.item.custom.MachineBlockItem;
import net.briretra.cobblekanto.renderer.MachineBlockItemRenderer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_756;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.client.GeoRenderProvider;

@Environment(EnvType.CLIENT)
public class ItemRenderProviders {

    public static void registerProviders() {
        MachineBlockItem.renderProviderHolder.setValue(new GeoRenderProvider() {
            private MachineBlockItemRenderer renderer;

            @Nullable
            @Override
            public class_756 getGeoItemRenderer() {
                // Created on demand, so no MachineBlockItemRenderer exists until one is first
                // requested.
                if (renderer == null) {
                    renderer = new MachineBlockItemRenderer();
                }
                return renderer;
            }
        });
    }
}
