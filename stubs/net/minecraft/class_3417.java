// Stand-in for Minecraft's SoundEvents (class_3417): the vanilla sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    private class_3417() {
    }

    /**
     * Only six sounds are registered here, far fewer than the game's SoundEvents.
     */
    public static final class_3414 field_14627 = register("entity.experience_orb.pickup");
    public static final class_3414 field_14701 = register("entity.villager.no");
    public static final class_3414 field_14709 = register("entity.player.levelup");
    public static final class_3414 field_14879 = register("entity.enderman.teleport");
    public static final class_3414 field_14962 = register("block.lever.click");
    public static final class_3414 field_17604 = register("block.barrel.open");

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
