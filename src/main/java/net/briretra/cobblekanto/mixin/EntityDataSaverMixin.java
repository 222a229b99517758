package net.briretra.cobblekanto.mixin;

import net.briretra.cobblekanto.util.IEntityDataSaver;
import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Gives every entity a persistent compound (money, elevator cooldown) that is saved and loaded with
 * the entity's own NBT under one key.
 */
@Mixin(class_1297.class)
public abstract class EntityDataSaverMixin implements IEntityDataSaver {
    /**
     * Prefixed with the mod id so it stays apart from the entity's other NBT keys.
     */
    @Unique
    private static final String PERSISTENT_DATA_KEY = "cobblekanto.data";

    @Unique
    private class_2487 cobbleKanto$persistentData;

    @Override
    public class_2487 cobbleKanto$getPersistentData() {
        // Created on first use, so callers never see null.
        if (this.cobbleKanto$persistentData == null) {
            this.cobbleKanto$persistentData = new class_2487();
        }
        return this.cobbleKanto$persistentData;
    }

    /**
     * Runs at HEAD, so the compound is added before the entity writes its own fields into the same
     * NBT.
     */
    @Inject(method = "writeNbt", at = @At("HEAD"))
    private void cobbleKanto$writePersistentData(class_2487 nbt, CallbackInfoReturnable<class_2487> cir) {
        // Nothing is written for an entity that never used its data.
        if (this.cobbleKanto$persistentData != null) {
            nbt.method_10566(PERSISTENT_DATA_KEY, this.cobbleKanto$persistentData);
        }
    }

    /**
     * If the key is absent, any compound already held is kept rather than cleared.
     */
    @Inject(method = "readNbt", at = @At("HEAD"))
    private void cobbleKanto$readPersistentData(class_2487 nbt, CallbackInfo ci) {
        if (nbt.method_10545(PERSISTENT_DATA_KEY)) {
            this.cobbleKanto$persistentData = nbt.method_10562(PERSISTENT_DATA_KEY);
        }
    }
}
