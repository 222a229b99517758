// Stand-in for Minecraft's LivingEntity (class_1309): status effects, attributes, hand stacks.
package net.minecraft;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    // headYaw / bodyYaw
    public float field_6241;
    public float field_6283;

    private final Map<class_6880<class_1291>, class_1293> effects = new LinkedHashMap<>();
    private final Map<class_6880<class_1320>, Double> attributes = new LinkedHashMap<>();
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;
    private final class_5132 defaults;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.defaults = type == null ? null : class_5135.get(type);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        Iterator<class_1293> it = effects.values().iterator();
        while (it.hasNext()) {
            class_1293 effect = it.next();
            // An infinite effect (duration -1) ends on the next tick here; in Minecraft it never
            // runs out.
            if (--effect.duration <= 0) {
                it.remove();
            }
        }
    }

    // addStatusEffect: replaces a shorter or weaker effect of the same kind
    public boolean method_6092(class_1293 effect) {
        class_1293 old = effects.get(effect.getEffectType());
        if (old != null && old.getAmplifier() > effect.getAmplifier()) {
            return false;
        }
        effects.put(effect.getEffectType(), effect);
        return true;
    }

    // getStatusEffect / hasStatusEffect / removeStatusEffect
    public class_1293 method_6112(class_6880<class_1291> effect) {
        return effects.get(effect);
    }

    public boolean method_6059(class_6880<class_1291> effect) {
        return effects.containsKey(effect);
    }

    public boolean method_6016(class_6880<class_1291> effect) {
        return effects.remove(effect) != null;
    }

    public Map<class_6880<class_1291>, class_1293> getStatusEffects() {
        return effects;
    }

    // getAttributeValue: a value set on this entity, else the type's default, else the attribute's fallback
    public double method_45325(class_6880<class_1320> attribute) {
        Double value = attributes.get(attribute);
        if (value != null) return value;
        if (defaults != null && defaults.has(attribute)) return defaults.getValue(attribute);
        return attribute.comp_349().getDefaultValue();
    }

    // getStackInHand / getMainHandStack / getOffHandStack
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? mainHand : offHand;
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public class_1799 method_6079() {
        return offHand;
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            mainHand = stack;
        } else {
            offHand = stack;
        }
    }
}
