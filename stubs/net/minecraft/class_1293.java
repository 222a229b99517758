// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with duration and amplifier.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    int duration;
    private final int amplifier;

    /**
     * Ambient, particle and icon flags are dropped here; Minecraft keeps them.
     */
    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient,
            boolean showParticles, boolean showIcon) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    // getDuration
    public int method_5584() {
        return duration;
    }

    public class_6880<class_1291> getEffectType() {
        return type;
    }

    public int getAmplifier() {
        return amplifier;
    }
}
