/*
 * Lets a client change a spawner block's settings on the server and sends the result back. The
 * wire layout is BasicFields, through two four-field part codecs, followed by the spawn-chance
 * map. register records the payload type for client-to-server play and installs the receiver. On
 * the server thread, the receiver checks permission, distance and block entity type, applies every
 * field through the block entity's setters, marks the entity changed, notifies the world and
 * replies with SyncSpawnerStateS2CPacket.
 */
package net.briretra.cobblekanto.packet.custom;

import java.util.HashMap;
import java.util.Map;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.util.CKPermissions;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record UpdateSpawnerConfigC2SPacket(BasicFields basicFields, Map<String, Integer> spawnChances) implements class_8710 {
    /**
     * Shares the "cobblespawns" namespace with SyncSpawnerStateS2CPacket, so the two ids differ
     * only in their path.
     */
    public static final class_2960 PACKET_ID = class_2960.method_60655("cobblespawns", "update_spawner_config");

    // BasicFields is encoded in two parts
    public static final class_9139<class_9129, BasicFieldsPart1> BASIC_FIELDS_PART1_CODEC = class_9139.method_56905(
            class_2338.field_48404.method_56430(), BasicFieldsPart1::pos,
            class_9135.field_48550, BasicFieldsPart1::minLevel,
            class_9135.field_48550, BasicFieldsPart1::maxLevel,
            class_9135.field_48547, BasicFieldsPart1::isAggressive,
            BasicFieldsPart1::new
    );

    /**
     * After part 1 come shinyChance, spawnRange, spawnDelay and maxPokemonInRange. Both client and
     * server use this codec, so a change here changes the order for both.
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
            BASIC_FIELDS_PART1_CODEC, UpdateSpawnerConfigC2SPacket::getPart1FromBasicFields,
            BASIC_FIELDS_PART2_CODEC, UpdateSpawnerConfigC2SPacket::getPart2FromBasicFields,
            (part1, part2) -> new BasicFields(part1, part2)
    );

    /**
     * Decodes into a new HashMap of string keys to int values, which the receiver passes straight
     * to setSpawnChances.
     */
    public static final class_9139<class_9129, Map<String, Integer>> MAP_CODEC =
            class_9135.method_56377(HashMap::new, class_9135.field_48554.method_56430(), class_9135.field_48550);

    public static final class_9139<class_9129, UpdateSpawnerConfigC2SPacket> CODEC =
            class_9139.method_56435(
                    BASIC_FIELDS_CODEC, UpdateSpawnerConfigC2SPacket::basicFields,
                    MAP_CODEC, UpdateSpawnerConfigC2SPacket::spawnChances,
                    UpdateSpawnerConfigC2SPacket::new
            );

    public static final class_8710.class_9154<UpdateSpawnerConfigC2SPacket> ID = new class_8710.class_9154<>(PACKET_ID);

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
            // Rebuilds the record from its parts, moving isAggressive from part 1 into its last
            // component slot.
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
        return new BasicFieldsPart1(
                basicFields.pos(),
                basicFields.minLevel(),
                basicFields.maxLevel(),
                basicFields.isAggressive()
        );
    }

    private static BasicFieldsPart2 getPart2FromBasicFields(BasicFields basicFields) {
        return new BasicFieldsPart2(
                basicFields.shinyChance(),
                basicFields.spawnRange(),
                basicFields.spawnDelay(),
                basicFields.maxPokemonInRange()
        );
    }

    /**
     * Must run before any client sends this payload, because it registers CODEC and also installs
     * the server receiver.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);

        ServerPlayNetworking.registerGlobalReceiver(ID, (payload, context) -> {
            // The work is handed to the server thread with execute, so world and block entity
            // access happens there rather than on the networking thread.
            context.server().execute(() -> {
                class_3222 player = context.player();

                // Check if player has permission to edit spawners
                if (!CKPermissions.canEditSpawners(player)) {
                    // A refused request is dropped without any reply packet.
                    return;
                }

                BasicFields basicFields = payload.basicFields();
                class_2338 blockPos = basicFields.pos();

                // Ignore players more than 8 blocks from the spawner
                if (player.method_5649(blockPos.method_10263() + 0.5, blockPos.method_10264() + 0.5, blockPos.method_10260() + 0.5) > 64.0) {
                    // The squared distance to the block centre is compared with 64, the square of
                    // 8. Example: a player at (10.5, 64, 10.5) and a spawner at (10, 64, 18) give
                    // 0 + 0.25 + 64 = 64.25, so the request is ignored.
                    return;
                }

                class_3218 world = player.method_51469();
                class_2586 blockEntityAtPos = world.method_8321(blockPos);
                // If the position holds no CobbleSpawnerBlockEntity, nothing changes and no sync
                // is sent.
                if (blockEntityAtPos instanceof CobbleSpawnerBlockEntity blockEntity) {
                    blockEntity.setMinLevel(basicFields.minLevel());
                    blockEntity.setMaxLevel(basicFields.maxLevel());
                    blockEntity.setShinyChance(basicFields.shinyChance());
                    blockEntity.setSpawnRange(basicFields.spawnRange());
                    blockEntity.setSpawnDelay(basicFields.spawnDelay());
                    blockEntity.setMaxPokemonInRange(basicFields.maxPokemonInRange());
                    blockEntity.setAggressive(basicFields.isAggressive());
                    blockEntity.setSpawnChances(payload.spawnChances());
                    // The block entity is marked as changed, and the world call then passes the
                    // same state as both old and new, so listeners hear of an update without the
                    // block itself changing.
                    blockEntity.method_5431();
                    world.method_8413(blockPos, blockEntity.method_11010(), blockEntity.method_11010(), 3);

                    // Replies only to the editing player, with values read back from the block
                    // entity after the setters, so that player sees what was actually stored.
                    SyncSpawnerStateS2CPacket.sendToClient(player, blockPos, blockEntity);
                }
            });
        });
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
