/*
 * Maps block positions in any dimension to question ids and saves that map as persistent data of
 * one world. get loads or creates the shared instance under KEY. fromNbt and method_75 convert the
 * map to and from a "bindings" list of compound entries. setBinding and removeBinding call
 * method_80 after a change.
 */
package net.briretra.cobblekanto.blainegym;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.class_18;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class BlaineGymBindingState extends class_18 {
    public static final String KEY = "cobblekanto_blaine_bindings";
    /**
     * TYPE pairs the empty constructor, used for a fresh state, with fromNbt, used for a saved
     * one.
     */
    public static final class_18.class_8645<BlaineGymBindingState> TYPE = new class_18.class_8645<>(
            BlaineGymBindingState::new,
            BlaineGymBindingState::fromNbt,
            null
    );

    /**
     * Insertion order is kept, so saves list bindings in the order they were first added;
     * rebinding a position keeps its place.
     */
    private final Map<BlaineGymConfig.BindingKey, String> bindings = new LinkedHashMap<>();

    /**
     * Every caller shares the one instance held by the world from server.method_30002(), so
     * dimension is part of each key rather than a separate state.
     */
    public static BlaineGymBindingState get(net.minecraft.server.MinecraftServer server) {
        class_3218 world = server.method_30002();
        return world.method_17983().method_17924(TYPE, KEY);
    }

    public static BlaineGymBindingState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        BlaineGymBindingState state = new BlaineGymBindingState();
        // Element type 10 matches the compound entries that method_75 writes.
        class_2499 list = nbt.method_10554("bindings", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            class_2960 dimension = class_2960.method_12829(entry.method_10558("dimension"));
            String questionId = entry.method_10558("question_id");
            // Entries with an unparsable dimension or a blank id are dropped, so one bad entry
            // does not stop the rest from loading.
            if (dimension == null || questionId.isBlank()) continue;
            // If a position appears twice in the list, the later entry replaces the earlier one.
            class_2338 pos = new class_2338(entry.method_10550("x"), entry.method_10550("y"), entry.method_10550("z"));
            state.bindings.put(new BlaineGymConfig.BindingKey(dimension, pos), questionId);
        }
        return state;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2499 list = new class_2499();
        for (Map.Entry<BlaineGymConfig.BindingKey, String> entry : bindings.entrySet()) {
            class_2487 item = new class_2487();
            item.method_10582("dimension", entry.getKey().dimension().toString());
            item.method_10569("x", entry.getKey().pos().method_10263());
            item.method_10569("y", entry.getKey().pos().method_10264());
            item.method_10569("z", entry.getKey().pos().method_10260());
            item.method_10582("question_id", entry.getValue());
            list.add(item);
        }
        nbt.method_10566("bindings", list);
        return nbt;
    }

    /**
     * Returns null for a position with no binding.
     */
    public String getQuestionId(class_2960 dimension, class_2338 pos) {
        return bindings.get(new BlaineGymConfig.BindingKey(dimension, pos));
    }

    public void setBinding(class_2960 dimension, class_2338 pos, String questionId) {
        bindings.put(new BlaineGymConfig.BindingKey(dimension, pos), questionId);
        method_80();
    }

    /**
     * Returns true only if a binding existed, and method_80 runs only in that case.
     */
    public boolean removeBinding(class_2960 dimension, class_2338 pos) {
        boolean removed = bindings.remove(new BlaineGymConfig.BindingKey(dimension, pos)) != null;
        if (removed) method_80();
        return removed;
    }

    /**
     * Returns a read-only view of the live map, so later changes show through; edits must go
     * through setBinding and removeBinding.
     */
    public Map<BlaineGymConfig.BindingKey, String> getBindings() {
        return Collections.unmodifiableMap(bindings);
    }
}
