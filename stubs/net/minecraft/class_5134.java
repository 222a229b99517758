// Stand-in for Minecraft's EntityAttributes (class_5134): the attributes the code names.
package net.minecraft;

public class class_5134 {
    // MAX_HEALTH
    public static final class_6880<class_1320> field_23716 = of("attribute.name.generic.max_health", 20.0);
    // MOVEMENT_SPEED
    public static final class_6880<class_1320> field_23719 = of("attribute.name.generic.movement_speed", 0.7);
    // ATTACK_DAMAGE
    public static final class_6880<class_1320> field_23721 = of("attribute.name.generic.attack_damage", 2.0);

    /**
     * These are direct entries, so unlike the game's registered attributes they match no key.
     */
    private static class_6880<class_1320> of(String key, double fallback) {
        return class_6880.method_40223(new class_1320(key, fallback));
    }
}
