/*
 * Sends a spawner block's settings from the server to one client. sendToClient copies the block
 * entity's getters into a BasicFields record and adds its spawn-chance map, and CODEC writes
 * BasicFields followed by the map. BasicFields passes through two four-field part codecs:
 * getPart1FromBasicFields and getPart2FromBasicFields split it when writing, and the
 * BasicFields(part1, part2) constructor joins the parts when reading. register must run before
 * sendToClient so the payload type and codec are known.
 */
package net.briretra.cobblekanto.packet.custom;

import java.util.HashMap;
import java.util.Map;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.packet.codec.BlockPosCodec;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncSpawnerStateS2CPacket(
        BasicFields basicFields,
        Map<String, Integer> spawnChances
) implements class_8710 {
    /**
     * This id uses the "cobblespawns" namespace, like UpdateSpawnerConfigC2SPacket and unlike the
     * other payloads here, so any receiver must register against this exact id.
     */
    public static final class_2960 PACKET_ID = class_2960.method_60655("cobblespawns", "sync_spawner_state");

    // BasicFields is encoded in two parts
    public static final class_9139<class_9129, BasicFieldsPart1> BASIC_FIELDS_PART1_CODEC = class_9139.method_56905(
            BlockPosCodec.CODEC, BasicFieldsPart1::pos,
            class_9135.field_48550, BasicFieldsPart1::minLevel,
            class_9135.field_48550, BasicFieldsPart1::maxLevel,
            class_9135.field_48547, BasicFieldsPart1::isAggressive,
            BasicFieldsPart1::new
    );

    /**
     * Part 2 follows part 1, so the full order is pos, minLevel, maxLevel, isAggressive,
     * shinyChance, spawnRange, spawnDelay, maxPokemonInRange. isAggressive travels fourth even
     * though it is the last BasicFields component, and any reader must keep this order.
     */
    public static final class_9139<class_9129, BasicFieldsPart2> BASIC_FIELDS_PART2_CODEC = class_9139.method_56905(
            class_9135.field_48552, BasicFieldsPart2::shinyChance,
            class_9135.field_48550, BasicFieldsPart2::spawnRange,
            class_9135.field_48550, BasicFieldsPart2::spawnDelay,
            class_9135.field_48550, BasicFieldsPart2::maxPokemonInRange,
            BasicFieldsPart2::new
    );

    // Combine part1 and part2 into BasicFields
    public static final class_9139<class_9129, BasicFields> BASIC_FIELDS_CODEC = class_9139.method_56435(
            BASIC_FIELDS_PART1_CODEC, SyncSpawnerStateS2CPacket::getPart1FromBasicFields,
            BASIC_FIELDS_PART2_CODEC, SyncSpawnerStateS2CPacket::getPart2FromBasicFields,
            (part1, part2) -> new BasicFields(part1, part2)
    );

    /**
     * Spawn chances travel as string keys with int values and are decoded into a new HashMap. The
     * receiver therefore gets a HashMap whatever map type the block entity returned, and entry
     * order is not kept.
     */
    public static final class_9139<class_9129, Map<String, Integer>> MAP_CODEC =
            class_9135.method_56377(HashMap::new, class_9135.field_48554.method_56430(), class_9135.field_48550);

    /**
     * The packet is the basic fields followed by the map, and both are decoded before the
     * canonical constructor builds the record.
     */
    public static final class_9139<class_9129, SyncSpawnerStateS2CPacket> CODEC =
            class_9139.method_56435(
                    BASIC_FIELDS_CODEC, SyncSpawnerStateS2CPacket::basicFields,
                    MAP_CODEC, SyncSpawnerStateS2CPacket::spawnChances,
                    SyncSpawnerStateS2CPacket::new
            );

    /**
     * ID wraps PACKET_ID and is returned by method_56479; register uses it to bind CODEC to this
     * payload.
     */
    public static final class_8710.class_9154<SyncSpawnerStateS2CPacket> ID = new class_8710.class_9154<>(PACKET_ID);

    // Helper records for splitting BasicFields
    public record BasicFieldsPart1(
            class_2338 pos,
            int minLevel,
            int maxLevel,
            boolean isAggressive
    ) {}

    public record BasicFieldsPart2(
            float shinyChance,
            int spawnRange,
            int spawnDelay,
            int maxPokemonInRange
    ) {}

    // Record for basic fields
    public record BasicFields(
            class_2338 pos,
            int minLevel,
            int maxLevel,
            float shinyChance,
            int spawnRange,
            int spawnDelay,
            int maxPokemonInRange,
            boolean isAggressive
    ) {
        // Constructor to recreate BasicFields from parts
        public BasicFields(BasicFieldsPart1 part1, BasicFieldsPart2 part2) {
            // Puts the parts back into component order, taking isAggressive from part 1 and
            // placing it last.
            this(
                    part1.pos(),
                    part1.minLevel(),
                    part1.maxLevel(),
                    part2.shinyChance(),
                    part2.spawnRange(),
                    part2.spawnDelay(),
                    part2.maxPokemonInRange(),
                    part1.isAggressive()
            );
        }
    }

    // Helper methods to extract parts from BasicFields
    private static BasicFieldsPart1 getPart1FromBasicFields(BasicFields basicFields) {
        // Used by BASIC_FIELDS_CODEC when encoding, to pick out the four fields that part 1
        // writes.
        return new BasicFieldsPart1(
                basicFields.pos(),
                basicFields.minLevel(),
                basicFields.maxLevel(),
                basicFields.isAggressive()
        );
    }

    private static BasicFieldsPart2 getPart2FromBasicFields(BasicFields basicFields) {
        // Picks out the float and the three ints in the order BASIC_FIELDS_PART2_CODEC writes
        // them.
        return new BasicFieldsPart2(
                basicFields.shinyChance(),
                basicFields.spawnRange(),
                basicFields.spawnDelay(),
                basicFields.maxPokemonInRange()
        );
    }

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }

    public static void sendToClient(class_3222 player, class_2338 pos, CobbleSpawnerBlockEntity blockEntity) {
        // pos comes from the caller, not the block entity, so the client is told whatever position
        // the caller passes.
        BasicFields basicFields = new BasicFields(
                pos,
                blockEntity.getMinLevel(),
                blockEntity.getMaxLevel(),
                blockEntity.getShinyChance(),
                blockEntity.getSpawnRange(),
                blockEntity.getSpawnDelay(),
                blockEntity.getMaxPokemonInRange(),
                blockEntity.isAggressive()
        );

        SyncSpawnerStateS2CPacket packet = new SyncSpawnerStateS2CPacket(
                basicFields,
                blockEntity.getSpawnChances()
        );

        // Goes only to the given player; other players near the same spawner are not updated by
        // this call.
        ServerPlayNetworking.send(player, packet);
    }
}
