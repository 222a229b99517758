/*
 * Block that turns a matching token item into a legendary spawn attempt. Its block entity holds
 * the receiver key. On a server use, the block checks that the key is set, that the main hand
 * holds a LegendaryTokenItem, and that the item's registry path, minus an orb_ prefix, equals the
 * key. On a match, one token is taken from a non-creative player and
 * LegendaryReceiverManager.trySpawnForKey runs; its Result decides which chat message the player
 * sees. The block stays in place whatever the outcome.
 */
package net.briretra.cobblekanto.block.custom;

import com.mojang.serialization.MapCodec;

import net.briretra.cobblekanto.block.entity.custom.LegendaryReceiverBlockEntity;
import net.briretra.cobblekanto.item.custom.LegendaryTokenItem;
import net.briretra.cobblekanto.legendary.LegendaryReceiverManager;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2237;
import net.minecraft.class_2338;
import net.minecraft.class_2464;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class LegendaryReceiverBlock extends class_2237 {

    public static final MapCodec<LegendaryReceiverBlock> CODEC = method_54094(LegendaryReceiverBlock::new);

    public LegendaryReceiverBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    protected MapCodec<? extends class_2237> method_53969() {
        return CODEC;
    }

    @Nullable
    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new LegendaryReceiverBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client returns success at once; all checks and the spawn run only on the server.
        if (world.field_9236) return class_1269.field_5812;

        class_2586 be = world.method_8321(pos);
        // Without a receiver entity, the use passes, so other handling can take it.
        if (!(be instanceof LegendaryReceiverBlockEntity receiver)) return class_1269.field_5811;

        String reqKey = receiver.getReceiverKey();
        // A null key and an empty key are both treated as unconfigured.
        if (reqKey == null || reqKey.isEmpty()) {
            // hard error / not configured
            player.method_7353(class_2561.method_43471("receiver.cobblekanto.error.not_configured"), false);
            return class_1269.field_5812;
        }

        class_1799 stack = player.method_5998(class_1268.field_5808);
        // An empty hand or any item that is not a token gets a message naming the needed orb
        // through the translation key item.cobblekanto.orb_ plus the key.
        if (stack.method_7960() || !(stack.method_7909() instanceof LegendaryTokenItem)) {
            player.method_7353(
                    class_2561.method_43469("receiver.cobblekanto.need_orb",
                            class_2561.method_43471("item.cobblekanto.orb_" + reqKey)),
                    false
            );
            return class_1269.field_5812; // soft fail = no crumble
        }

        class_2960 itemId = class_7923.field_41178.method_10221(stack.method_7909());
        String path = itemId.method_12832(); // ex: "orb_milotic"
        // Strips the orb_ prefix if present, so orb_milotic gives milotic; a path without the
        // prefix is compared whole.
        String heldKey = path.startsWith("orb_") ? path.substring("orb_".length()) : path;

        if (!reqKey.equals(heldKey)) {
            player.method_7353(
                    class_2561.method_43469("receiver.cobblekanto.wrong_orb",
                            class_2561.method_43471("item.cobblekanto.orb_" + reqKey)),
                    false
            );
            return class_1269.field_5812;
        }

        // consume 1 item (craft consumption)
        if (!player.method_7337()) {
            stack.method_7934(1);
        }

        // spawn exactly what's requested
        if (!(player instanceof class_3222 sp)) return class_1269.field_5812;
        // The cast relies on the client check at the top, since only server-side code reaches this
        // line.
        class_3218 sw = (class_3218) world;

        // Use Manager to execute (returns Result)
        LegendaryReceiverManager.Result result =
                net.briretra.cobblekanto.legendary.LegendaryReceiverManager.trySpawnForKey(sw, sp, reqKey);

        // On failure, the Result supplies both the translation key and its arguments for the
        // message.
        if (!result.ok()) {
            player.method_7353(class_2561.method_43469(result.langKey(), result.params()), false);
            return class_1269.field_5812; // receiver stays in place
        }

// success feedback
        player.method_7353(
                class_2561.method_43471("receiver.cobblekanto.success"),
                false
        );

        return class_1269.field_5812;
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11458;
    }

    @Override
    public void method_9536(class_2680 state, class_1937 world, class_2338 pos, class_2680 newState, boolean moved) {
        // If the same block only changes state, the entity is kept and nothing else runs.
        if (state.method_27852(newState.method_26204())) {
            return;
        }
        class_2586 be = world.method_8321(pos);
        if (be instanceof LegendaryReceiverBlockEntity) {
            // When the block is replaced by a different one, the receiver entity is removed before
            // the superclass handling.
            world.method_8544(pos);
        }
        super.method_9536(state, world, pos, newState, moved);
    }
}
