/*
 * Backs an animated machine block, tracking which world positions make up its multiblock and
 * whether its door is open, and saving both to NBT. Its full NBT is sent to clients in update
 * packets and in initial chunk data. toggleAnimation flips the door flag, marks the entity dirty
 * and notifies world listeners so the change reaches clients. On the client, the GeckoLib
 * controller reads the flag and picks the open or close animation.
 */
package net.briretra.cobblekanto.block.entity.custom;

import java.util.HashSet;
import java.util.Set;

import net.briretra.cobblekanto.block.entity.CKBlockEntities;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2520;
import net.minecraft.class_2586;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.instance.SingletonAnimatableInstanceCache;
import software.bernie.geckolib.animation.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.RenderUtil;

public class MachineBlockEntity extends class_2586 implements GeoBlockEntity {
    private final AnimatableInstanceCache cache = new SingletonAnimatableInstanceCache(this);
    /**
     * Positions are added through addMultiblockPosition, and duplicates collapse because this is a
     * set. getMultiblockPositions returns this same set, so any caller that changes it also
     * changes the saved state.
     */
    private final Set<class_2338> multiblockPositions = new HashSet<>();
    /**
     * Each animation plays its movement once and then loops the resting pose, so the door stays
     * open or shut after it moves.
     */
    private static final RawAnimation DOOR_OPEN_ANIM = RawAnimation.begin().thenPlay("door_open").thenLoop("door_opened");
    private static final RawAnimation DOOR_CLOSE_ANIM = RawAnimation.begin().thenPlay("door_close").thenLoop("door_closed");
    private boolean isDoorOpen = false;

    public MachineBlockEntity(class_2338 pos, class_2680 state) {
        super(CKBlockEntities.MACHINE_BE, pos, state);
    }

    public void addMultiblockPosition(class_2338 pos) {
        multiblockPositions.add(pos);
    }

    public Set<class_2338> getMultiblockPositions() {
        return multiblockPositions;
    }

    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // GeckoLib evaluates this as it animates, so when an isDoorOpen change arrives from the
        // server, the animation switches without any further calls.
        controllers.add(new AnimationController(this, state -> {
            if (isDoorOpen) {
                return state.setAndContinue(DOOR_OPEN_ANIM);
            } else {
                return state.setAndContinue(DOOR_CLOSE_ANIM);
            }
        }));
    }

    public void toggleAnimation() {
        isDoorOpen = !isDoorOpen;
        method_5431();
        // The world is null while the entity is not attached to one, so the listener update is
        // skipped then, though the flag still flips and is marked for saving.
        if (field_11863 != null) {
            field_11863.method_8413(field_11867, method_11010(), method_11010(), 2);
        }
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    public double getTick(Object blockEntity) {
        return RenderUtil.getCurrentTick();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        class_2499 posList = new class_2499();

        for (class_2338 pos : multiblockPositions) {
            class_2487 compound = new class_2487();
            compound.method_10569("x", pos.method_10263());
            compound.method_10569("y", pos.method_10264());
            compound.method_10569("z", pos.method_10260());
            posList.add(compound);
        }

        nbt.method_10566("MultiblockPositions", posList);
        nbt.method_10556("IsDoorOpen", this.isDoorOpen);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        // Clearing first makes a reload replace the held positions instead of merging with them.
        this.multiblockPositions.clear();
        class_2499 posList = nbt.method_10554("MultiblockPositions", 10);
        // Each position is rebuilt from its x, y and z ints, and any entry that is not a compound
        // is skipped.
        for (class_2520 element : posList) {
            if (element instanceof class_2487 compound) {
                int x = compound.method_10550("x");
                int y = compound.method_10550("y");
                int z = compound.method_10550("z");
                this.multiblockPositions.add(new class_2338(x, y, z));
            }
        }

        this.isDoorOpen = nbt.method_10577("IsDoorOpen");
    }

    @Nullable
    public class_2596<class_2602> method_38235() {
        return class_2622.method_38585(this);
    }

    /**
     * Initial chunk data carries the same full NBT, so players who load the chunk later still see
     * the current door state and positions.
     */
    public class_2487 method_16887(class_7225.class_7874 registryLookup) {
        return this.method_38244(registryLookup);
    }
}
