// Stand-in for Minecraft's BlockState (class_2680): a block plus one value per property; one shared instance per combination.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Each state keeps its property map and gets a changed state by asking its manager for the altered
 * map, so method_11657 returns the shared instance rather than building a new one.
 */
public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> entries;
    private final class_2689<class_2248, class_2680> manager;

    public class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> entries, class_2689<class_2248, class_2680> manager) {
        this.block = block;
        this.entries = entries;
        this.manager = manager;
    }

    // getBlock
    public class_2248 method_26204() {
        return block;
    }

    // isOf
    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    // isAir
    public boolean method_26215() {
        return block.settings.air;
    }

    // isReplaceable
    public boolean method_45474() {
        return block.settings.replaceable;
    }

    // isLiquid (no fluids here)
    public boolean method_51176() {
        return false;
    }

    // get
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        Comparable<?> value = entries.get(property);
        if (value == null) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + this);
        }
        return property.getType().cast(value);
    }

    // with
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!entries.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        Map<class_2769<?>, Comparable<?>> changed = new LinkedHashMap<>(entries);
        changed.put(property, value);
        class_2680 state = manager.getState(changed);
        if (state == null) {
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block);
        }
        return state;
    }

    // getCollisionShape
    public class_265 method_26220(class_1922 world, class_2338 pos) {
        return block.method_9549(this, world, pos, class_3726.absent());
    }

    // isSideSolidFullSquare
    public boolean method_26206(class_1922 world, class_2338 pos, class_2350 direction) {
        return !method_26215() && block.method_25959(this, world, pos).coversFace(direction);
    }

    public boolean hasBlockEntity() {
        return block instanceof class_2343;
    }

    // Calls into the block's behaviour: the host's interaction code uses onUse, block item placement canPlaceAt.

    public class_1269 onUse(class_1937 world, class_1657 player, class_3965 hit) {
        return block.method_55766(this, world, hit.method_17777(), player, hit);
    }

    public boolean canPlaceAt(class_4538 world, class_2338 pos) {
        return block.method_9558(this, world, pos);
    }

    @Override
    public String toString() {
        // Prints the bare block id, such as minecraft:stone[facing=north]; Minecraft prints the
        // block object itself, giving Block{minecraft:stone}[facing=north].
        String id = String.valueOf(class_7923.field_41175.method_10221(block));
        if (entries.isEmpty()) {
            return id;
        }
        return id + entries.entrySet().stream()
                .map(e -> e.getKey().getName() + "=" + nameOf(e.getKey(), e.getValue()))
                .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static String nameOf(class_2769 property, Comparable value) {
        return property.name(value);
    }
}
