/*
 * Points GeckoLib at the geometry, texture and animation files for a placed machine block entity,
 * each built from the mod id plus a fixed path. The animatable argument is never read, so all
 * machine blocks share one asset set, and these are the same three paths MachineBlockItemModel
 * uses.
 */
package net.briretra.cobblekanto.model;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.block.entity.custom.MachineBlockEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;

import software.bernie.geckolib.model.GeoModel;

@Environment(EnvType.CLIENT)
public class MachineBlockModel extends GeoModel<MachineBlockEntity> {
    @Override
    public class_2960 getModelResource(MachineBlockEntity animatable) {
        return class_2960.method_60655(CobbleKanto.MOD_ID, "geo/machine.geo.json");
    }

    @Override
    public class_2960 getTextureResource(MachineBlockEntity animatable) {
        return class_2960.method_60655(CobbleKanto.MOD_ID, "textures/block/machine.png");
    }

    @Override
    public class_2960 getAnimationResource(MachineBlockEntity animatable) {
        return class_2960.method_60655(CobbleKanto.MOD_ID, "animations/machine.animation.json");
    }
}
