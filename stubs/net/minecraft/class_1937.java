// Stand-in for Minecraft's World (class_1937): block states (air by default), block entities, entities,
// time and a random source. No generation, lighting or physics.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

public abstract class class_1937 implements class_1936 {
    // OVERWORLD
    public static final class_5321<class_1937> field_25179 =
            class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", "overworld"));

    // isClient
    public final boolean field_9236;
    private final class_5321<class_1937> registryKey;
    private final Map<class_2338, class_2680> blockStates = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new LinkedHashMap<>();
    protected final List<class_1297> entities = new ArrayList<>();
    private final class_5819 random = class_5819.create();
    private class_5321<class_1959> biome =
            class_5321.method_29179(class_7924.field_41236, class_2960.method_60655("minecraft", "plains"));
    protected long time;

    protected class_1937(class_5321<class_1937> registryKey, boolean isClient) {
        this.registryKey = registryKey;
        this.field_9236 = isClient;
    }

    // getRegistryKey / isClient / getTime
    public class_5321<class_1937> method_27983() {
        return registryKey;
    }

    @Override
    public boolean method_8608() {
        return field_9236;
    }

    public long method_8510() {
        return time;
    }

    public class_5819 getRandom() {
        return random;
    }

    @Override
    public MinecraftServer method_8503() {
        return null;
    }

    // ---- blocks ----

    @Override
    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blockStates.get(pos);
        return state != null ? state : class_2246.field_10124.method_9564();
    }

    // setBlockState: a new block drops the old block entity, creates its own and gets onBlockAdded
    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) {
            blockStates.remove(pos);
        } else {
            blockStates.put(pos, state);
        }
        // Neighbours are not updated here, unlike Minecraft's setBlockState with its default
        // flags.
        if (old.method_26204() != state.method_26204()) {
            method_8544(pos);
            if (state.method_26204() instanceof class_2343 provider) {
                class_2586 be = provider.method_10123(pos, state);
                if (be != null) addBlockEntity(be);
            }
            state.method_26204().method_9615(state, this, pos, old, false);
        } else {
            class_2586 be = blockEntities.get(pos);
            if (be != null) be.setCachedState(state);
        }
        return true;
    }

    @Override
    public boolean method_8650(class_2338 pos, boolean move) {
        // Always air here; Minecraft puts the position's fluid block in its place, so water stays
        // and the move flag is passed on.
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    // updateListeners: nothing renders here
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
    }

    @Override
    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public void addBlockEntity(class_2586 blockEntity) {
        blockEntity.method_31662(this);
        class_2586 old = blockEntities.put(blockEntity.method_11016(), blockEntity);
        if (old != null && old != blockEntity) old.method_11012();
    }

    // removeBlockEntity
    public void method_8544(class_2338 pos) {
        class_2586 be = blockEntities.remove(pos);
        if (be != null) be.method_11012();
    }

    public Map<class_2338, class_2586> getBlockEntitiesInChunk(int chunkX, int chunkZ) {
        Map<class_2338, class_2586> result = new LinkedHashMap<>();
        blockEntities.forEach((pos, be) -> {
            if (pos.method_10263() >> 4 == chunkX && pos.method_10260() >> 4 == chunkZ) result.put(pos, be);
        });
        return result;
    }

    @Override
    public boolean method_8393(int chunkX, int chunkZ) {
        // Every chunk counts as loaded here, unlike Minecraft, which asks the chunk manager.
        return true;
    }

    @Override
    public class_2791 method_8402(int chunkX, int chunkZ, class_2806 status, boolean create) {
        return new class_2818(this, chunkX, chunkZ);
    }

    @Override
    public int method_31600() {
        return 320;
    }

    /**
     * Fixed for every world here; Minecraft reads the height limits from the dimension type.
     */
    @Override
    public int method_31607() {
        return -64;
    }

    // ---- biome (one for the whole world) ----

    @Override
    public class_6880<class_1959> method_23753(class_2338 pos) {
        return class_6880.class_6883.ofKey(biome);
    }

    public void setBiome(class_5321<class_1959> biome) {
        this.biome = biome;
    }

    @Override
    public class_7225.class_7874 method_30349() {
        return class_7225.class_7874.EMPTY;
    }

    // ---- entities ----

    @Override
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.contains(entity)) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    // getEntitiesByClass: entities of the class whose box meets the given box
    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        for (class_1297 e : entities) {
            if (type.isInstance(e) && !e.method_31481() && box.intersects(e.getBoundingBox()) && predicate.test(type.cast(e))) {
                result.add(type.cast(e));
            }
        }
        return result;
    }

    // getPlayers
    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e instanceof class_1657 p) players.add(p);
        }
        return players;
    }

    // ---- sounds, difficulty ----

    @Override
    public void method_8396(class_1657 source, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
    }

    @Override
    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }

    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
    }
}
