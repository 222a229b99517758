// Stand-in for Minecraft's AbstractBlock (class_4970): base of blocks, with overridable behaviour defaults.
package net.minecraft;

import com.mojang.serialization.MapCodec;

import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    // getCodec
    protected abstract MapCodec<? extends class_4970> method_53969();

    // createCodec: a codec that rebuilds the block from default settings.
    protected static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        return MapCodec.unit(() -> blockFromSettings.apply(new class_2251()));
    }

    // onUse (right-click with any hand, after the held item passed)
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.field_5811;
    }

    // onBlockAdded
    protected void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
    }

    // onStateReplaced: drops the block entity when the block changes.
    protected void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        if (state.hasBlockEntity() && !state.method_27852(newState.method_26204())) {
            world.method_8544(pos);
        }
    }

    // scheduledTick
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
    }

    // canPlaceAt
    protected boolean method_9558(class_2680 state, class_4538 world, class_2338 pos) {
        return true;
    }

    // getRenderType
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    // getOutlineShape
    protected class_265 method_9530(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        // The game's default outline shape is always a full cube, and air blocks override it; this
        // stub picks an empty shape from the air setting instead.
        return settings.air ? class_265.empty() : class_265.fullCube();
    }

    // getCollisionShape
    protected class_265 method_9549(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return settings.collidable ? method_9530(state, world, pos, context) : class_265.empty();
    }

    // getCameraCollisionShape
    protected class_265 method_26159(class_2680 state, class_1922 world, class_2338 pos, class_3726 context) {
        return method_9549(state, world, pos, context);
    }

    // getRaycastShape
    protected class_265 method_9584(class_2680 state, class_1922 world, class_2338 pos) {
        return class_265.empty();
    }

    // getSidesShape
    protected class_265 method_25959(class_2680 state, class_1922 world, class_2338 pos) {
        return method_9549(state, world, pos, class_3726.absent());
    }

    // isTransparent
    protected boolean method_9579(class_2680 state, class_1922 world, class_2338 pos) {
        return !settings.opaque;
    }

    // getAmbientOcclusionLightLevel
    protected float method_9575(class_2680 state, class_1922 world, class_2338 pos) {
        // The game chooses 0.2 when the state's shape is a full cube; this stub decides from the
        // opaque setting alone.
        return settings.opaque ? 0.2f : 1.0f;
    }

    // isShapeFullCube
    protected boolean method_37403(class_2680 state, class_1922 world, class_2338 pos) {
        return method_9549(state, world, pos, class_3726.absent()).isFullCube();
    }

    // isCullingShapeFullCube
    protected boolean method_42326(class_2680 state, class_1922 world, class_2338 pos) {
        return settings.opaque && method_37403(state, world, pos);
    }

    // Stand-in for AbstractBlock.Settings (class_2251): the few block properties the code sets.
    public static class class_2251 {
        float hardness;
        float resistance;
        boolean opaque = true;
        boolean collidable = true;
        boolean replaceable;
        boolean air;

        public class_2251() {
        }

        // copy: the settings of another block.
        public static class_2251 method_9630(class_4970 block) {
            class_2251 from = block.settings;
            class_2251 copy = new class_2251();
            copy.hardness = from.hardness;
            copy.resistance = from.resistance;
            copy.opaque = from.opaque;
            copy.collidable = from.collidable;
            copy.replaceable = from.replaceable;
            copy.air = from.air;
            return copy;
        }

        // strength
        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            // The game clamps a negative resistance to 0; this stub stores the value as given.
            this.resistance = resistance;
            return this;
        }

        // nonOpaque
        public class_2251 method_22488() {
            this.opaque = false;
            return this;
        }

        // The block is air: empty, replaceable, no collision.
        public class_2251 air() {
            // In the game this call only marks the block as air; this stub also makes it
            // replaceable, non-colliding and non-opaque.
            this.air = true;
            this.replaceable = true;
            this.collidable = false;
            this.opaque = false;
            return this;
        }

    }
}
