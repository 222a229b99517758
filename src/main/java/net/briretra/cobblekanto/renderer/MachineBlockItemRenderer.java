/*
 * Draws the machine block's item form through GeckoLib's item renderer, with every visual detail
 * supplied by a MachineBlockItemModel created once per renderer.
 */
package net.briretra.cobblekanto.renderer;

import net.briretra.cobblekanto.item.custom.MachineBlockItem;
import net.briretra.cobblekanto.model.MachineBlockItemModel;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

import software.bernie.geckolib.renderer.GeoItemRenderer;

@Environment(EnvType.CLIENT)
public class MachineBlockItemRenderer extends GeoItemRenderer<MachineBlockItem> {
    public MachineBlockItemRenderer() {
        super(new MachineBlockItemModel());
    }
}
