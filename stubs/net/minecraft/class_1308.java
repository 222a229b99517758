// Stand-in for Minecraft's MobEntity (class_1308): goals run on tick, AI on/off, interaction.
// Implements MobEntityAccessor itself, as the mod's applied accessor mixin would.
package net.minecraft;

public abstract class class_1308 extends class_1309 implements net.briretra.cobblekanto.mixin.MobEntityAccessor {
    // goalSelector
    protected final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408(this);
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        // Runs here even for a null or client world; Minecraft calls initGoals only on a server
        // world.
        method_5959();
    }

    // initGoals
    protected void method_5959() {
    }

    @Override
    public class_1355 getGoalSelector() {
        return field_6201;
    }

    public class_1408 getNavigation() {
        return navigation;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!aiDisabled && world != null && !world.method_8608()) {
            field_6201.tick();
        }
    }

    // initialize
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason, class_1315 entityData) {
        return entityData;
    }

    // setAiDisabled / isAiDisabled
    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean method_5987() {
        return aiDisabled;
    }

    @Override
    public class_1269 interact(class_1657 player, class_1268 hand) {
        return method_5992(player, hand);
    }

    // interactMob
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        return class_1269.field_5811;
    }

    // createMobAttributes
    public static class_5132.class_5133 method_26828() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.7);
    }
}
