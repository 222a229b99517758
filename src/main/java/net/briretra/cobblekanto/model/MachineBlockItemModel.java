/*
 * Gives GeckoLib the three assets used to render the machine block's item form: a geometry file, a
 * texture and an animation file. Each one is a fixed path under the mod's namespace. None of the
 * methods reads its animatable argument, so every item instance renders with the same assets.
 */
package net.briretra.cobblekanto.model;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.item.custom.MachineBlockItem;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class MachineBlockItemModel extends GeoModel<MachineBlockItem> {
    @Override
    public class_2960 getModelResource(MachineBlockItem animatable) {
        return class_2960.method_60655(CobbleKanto.MOD_ID, "geo/machine.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MachineBlockItem animatable) {
        return class_2960.method_60655(CobbleKanto.MOD_ID, "textures/block/machine.png");
    }

    @Override
    public class_2960 getAnimationResource(MachineBlockItem animatable) {
        return class_2960.method_60655(CobbleKanto.MOD_ID, "animations/machine.animation.json");
    }
}
