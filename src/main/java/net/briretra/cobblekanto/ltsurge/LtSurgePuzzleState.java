/*
 * Keeps the puzzle's pair of can indices, the first-found flag and the seed as persistent data
 * under KEY, fetched or created through get. Callers change the public fields directly and then
 * call markDirtyAndSave. The fields are written to and read from NBT under the keys first, second,
 * foundFirst and seed.
 */
package net.briretra.cobblekanto.ltsurge;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_7225;

public class LtSurgePuzzleState extends class_18 {

    public static final String KEY = "cobblekanto_lt_surge_puzzle";
    /**
     * Pairs the no-argument constructor, which leaves both indices at -1, with fromNbt for loading
     * saved data.
     */
    public static final class_18.class_8645<LtSurgePuzzleState> TYPE =
            new class_18.class_8645<>(LtSurgePuzzleState::new, LtSurgePuzzleState::fromNbt, null);

    /**
     * Indices into LtSurgeConfig.CANS; -1 means no pair has been chosen, and LtSurgePuzzle resets
     * whenever either index is out of range.
     */
    public int firstIndex  = -1;
    public int secondIndex = -1;
    public boolean foundFirst = false;

    public long seed = 0L; // opcional

    // ---- acesso ----
    public static LtSurgePuzzleState get(class_3218 world) {
        // Looks the state up by TYPE and KEY in the world's method_17983 storage.
        return world.method_17983().method_17924(TYPE, KEY);
    }

    // ---- NBT ----
    public static LtSurgePuzzleState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        LtSurgePuzzleState s = new LtSurgePuzzleState();
        s.firstIndex  = nbt.method_10550("first");
        s.secondIndex = nbt.method_10550("second");
        s.foundFirst  = nbt.method_10577("foundFirst");
        s.seed        = nbt.method_10537("seed");
        return s;
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        nbt.method_10569("first",  firstIndex);
        nbt.method_10569("second", secondIndex);
        nbt.method_10556("foundFirst", foundFirst);
        nbt.method_10544("seed", seed);
        return nbt;
    }

    public void markDirtyAndSave() {
        method_80();
    }
}
