/*
 * Block for a configurable spawner whose working state lives in CobbleSpawnerBlockEntity. On the
 * server, placement passes the placed item stack to the block entity. A sneaking creative player
 * with admin permission opens the entity's screen and is then sent the spawner's state in a sync
 * packet. Adding the block starts a scheduled-tick loop: each scheduled tick runs the entity's
 * static tick and books the next one, so the spawner runs every SERVER_TICK_INTERVAL ticks rather
 * than every game tick.
 */
package net.briretra.cobblekanto.block.custom;

import com.mojang.serialization.MapCodec;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.packet.custom.SyncSpawnerStateS2CPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

import org.jetbrains.annotations.Nullable;

public class CobbleSpawnerBlock extends class_2237 implements class_2343 {

    /**
     * Codec built from the settings-only constructor and returned by method_53969 for block
     * serialization.
     */
    public static final MapCodec<CobbleSpawnerBlock> CODEC = method_54094(CobbleSpawnerBlock::new);


    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 stack) {
        super.method_9567(world, pos, state, placer, stack);

        // The config is applied on the server side only; on the client the placement leaves the
        // entity untouched.
        if (!world.field_9236) {
            // Get the block entity and apply config from ItemStack
            class_2586 blockEntity = world.method_8321(pos);
            if (blockEntity instanceof CobbleSpawnerBlockEntity spawnerBlockEntity) {
                spawnerBlockEntity.applyConfigFromItemStack(stack);
            }
        }
    }



    public CobbleSpawnerBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client returns success at once, so every permission check and the screen open happen
        // on the server.
        if (world.field_9236) {
            return class_1269.field_5812;
        }

        // Only a sneaking player in creative mode reaches the admin path; any other use falls
        // through to a plain success with no screen.
        if (player.method_5715() && player.method_7337()) {
            if (player instanceof class_3222 serverPlayer) {
                // A denied player gets the message above the hotbar (the true flag), and the use
                // fails.
                if (!CKPermissions.hasAdmin(serverPlayer)) {
                    serverPlayer.method_7353(class_2561.method_43471("message.cobblekanto.no_permission"), true);
                    return class_1269.field_5814;
                }

                if (world.method_8321(pos) instanceof CobbleSpawnerBlockEntity cobbleSpawnerBlockEntity) {
                    // Opens the entity as the screen provider, then sends its current state to the
                    // same player.
                    serverPlayer.method_17355(cobbleSpawnerBlockEntity);
                    SyncSpawnerStateS2CPacket.sendToClient(serverPlayer, pos, cobbleSpawnerBlockEntity);
                }
                return class_1269.field_21466;  // Block placement is canceled in this case
            }
            // A player object that is not a server player consumes the use in this branch without
            // any effect.
            return class_1269.field_21466;
        }

        // Without sneaking in creative mode, the use is handled without opening the screen
        return class_1269.field_5812;
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new CobbleSpawnerBlockEntity(pos, state);
    }

    @Override
    protected class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }


    @Override
    public void method_9615(class_2680 state, class_1937 world, class_2338 pos, class_2680 oldState, boolean notify) {
        // Books the first scheduled tick when the block is added; without it method_9588 would
        // never run and the chain would not start.
        world.method_39279(pos, this, CobbleSpawnerBlockEntity.SERVER_TICK_INTERVAL);
    }


    @Override
    protected void method_9588(class_2680 state, class_3218 world, class_2338 pos, class_5819 random) {
        // Tick the spawner block entity
        class_2586 blockEntity = world.method_8321(pos);

        if (blockEntity instanceof CobbleSpawnerBlockEntity spawner) {
            // If the entity is missing or of another type, the tick is skipped, but the next one
            // is still booked below.
            CobbleSpawnerBlockEntity.tick(world, pos, state, spawner);
        }

        // Always re-schedule the next tick
        world.method_39279(pos, this, CobbleSpawnerBlockEntity.SERVER_TICK_INTERVAL); // Schedule the next tick
    }

}
