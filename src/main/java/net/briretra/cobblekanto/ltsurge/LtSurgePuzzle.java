/*
 * Runs a two-step hidden-pick puzzle on the registered trash cans; init wires a server-start hook,
 * a tick-based auto-reset, a block-use handler and the cobblekanto lt_surge commands. The start
 * hook loads the config and resets the puzzle when the saved indices do not fit the current CANS
 * list. A click on a registered can goes to handleClick, which compares it with firstIndex until
 * foundFirst is set and then with secondIndex. A correct second pick runs an ftbquests command and
 * schedules a reset 100 ticks later, while a wrong one resets at once. The pair lives in
 * LtSurgePuzzleState for the method_30002 world, whereas AUTO_RESET_DEADLINE and DEBUG are static
 * and kept in memory only.
 */
package net.briretra.cobblekanto.ltsurge;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import net.briretra.cobblekanto.util.CKPermissions;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public final class LtSurgePuzzle {

    /**
     * Quest id passed to the ftbquests change_progress command when the second can is found.
     */
    private static final String QUEST_ID = "5EEAEA53103CD530";
    /**
     * Game-time tick at which the pending auto reset fires; -1 means none is pending, and since it
     * is not saved, a restart drops a pending reset.
     */
    private static long AUTO_RESET_DEADLINE = -1L;
    /**
     * Toggled by the debug command; gates dbg messages and the reset log line.
     */
    private static boolean DEBUG = false;

    public static void init() {
        // Carrega ao iniciar e garante um seed válido
        ServerLifecycleEvents.SERVER_STARTED.register(LtSurgePuzzle::onServerStarted);

        // Auto-reset 5s após sucesso (100 ticks)
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            if (AUTO_RESET_DEADLINE > 0L) {
                // Compared against the method_8510 value of the method_30002 world each tick.
                long now = server.method_30002().method_8510();
                if (now >= AUTO_RESET_DEADLINE) {
                    reset(server, false);
                    AUTO_RESET_DEADLINE = -1L;
                }
            }
        });

        // Interação com as lixeiras
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // field_5811 is the value returned for every ignored case here; field_5812 is returned
            // only when a registered can was handled.
            if (world.method_8608()) return class_1269.field_5811;
            // Only the field_5808 hand passes, so a use reported for the other hand is ignored.
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            class_2338 pos = hit.method_17777();
            class_2680 state = world.method_8320(pos);
            // Clicked block's id taken from its registry key, for comparison with TRASH_BLOCK_ID.
            class_2960 id = state.method_26204().method_40142().method_40237().method_29177();

            class_3222 sp = (class_3222) player;
            dbg(sp, String.format("Click %s @ (%d,%d,%d)", id, pos.method_10263(), pos.method_10264(), pos.method_10260()), true);

            if (!id.equals(LtSurgeConfig.TRASH_BLOCK_ID)) {
                // Não sabotar interações normais: ignore silenciosamente
                dbg(sp, "Ignorado: bloco ≠ TRASH_BLOCK_ID (" + LtSurgeConfig.TRASH_BLOCK_ID + ")", true);
                return class_1269.field_5811;
            }

            // Lookup is by position equality, so if the config lists a position twice, only its
            // first index can ever be clicked.
            int idx = LtSurgeConfig.CANS.indexOf(pos);
            if (idx < 0) {
                dbg(sp, "Pos não registrada no lt_surge.json", true);
                return class_1269.field_5811;
            }

            handleClick(sp, world, idx);
            return class_1269.field_5812;
        });

        // Comandos (permissão via CKPermissions)
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(
                class_2170.method_9247("cobblekanto")
                        .then(class_2170.method_9247("lt_surge")
                                .requires(CKPermissions::hasLtSurgeCommand)
                                .then(class_2170.method_9247("reset")
                                        .executes(ctx -> {
                                            reset(ctx.getSource().method_9211(), false);
                                            ctx.getSource().method_9226(
                                                    () -> class_2561.method_43471("cobblekanto.lt_surge.reset_manual").method_27692(class_124.field_1054),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                                .then(class_2170.method_9247("debug")
                                        .then(class_2170.method_9244("mode", StringArgumentType.word())
                                                .executes(ctx -> {
                                                    // Lower-cased so ON, On and on are treated alike.
                                                    String m = StringArgumentType.getString(ctx, "mode").toLowerCase(Locale.ROOT);
                                                    if (m.equals("on")) DEBUG = true;
                                                    else if (m.equals("off")) DEBUG = false;
                                                    else if (m.equals("toggle")) DEBUG = !DEBUG;
                                                    else { ctx.getSource().method_9213(class_2561.method_43470("Use: on | off | toggle")); return 0; }
                                                    ctx.getSource().method_9226(() -> class_2561.method_43470("Debug: " + (DEBUG ? "ON" : "OFF")).method_27692(class_124.field_1080), false);
                                                    return 1;
                                                })
                                        )
                                        .executes(ctx -> {
                                            ctx.getSource().method_9226(() -> class_2561.method_43470("Debug está " + (DEBUG ? "ON" : "OFF") + " (use on/off/toggle)").method_27692(class_124.field_1080), false);
                                            return 1;
                                        })
                                )
                                .then(class_2170.method_9247("reload")
                                        .executes(ctx -> {
                                            MinecraftServer s = ctx.getSource().method_9211();
                                            // Reset follows the reload because the saved indices
                                            // may now point to different positions or past the end
                                            // of CANS.
                                            LtSurgeConfig.loadOrCreate(s);
                                            reset(s, false); // reset para vincular pares às novas posições
                                            ctx.getSource().method_9226(
                                                    () -> class_2561.method_43470("lt_surge.json recarregado e puzzle resetado.").method_27692(class_124.field_1054),
                                                    true
                                            );
                                            return 1;
                                        })
                                )
                        )
        ));
    }

    // ---------------------------------------------------- RESET GARANTIDO ----

    private static void onServerStarted(MinecraftServer server) {
        // The config must load before the range check below, which uses the current CANS size.
        LtSurgeConfig.loadOrCreate(server);
        LtSurgePuzzleState st = LtSurgePuzzleState.get(server.method_30002());

        // Se indices inválidos (ou fora da lista atual), criar par vizinho
        int cans = LtSurgeConfig.CANS.size();
        // A fresh state holds -1 indices, so the first start always picks a pair; saved indices
        // that are still in range are kept as they are.
        if (st.firstIndex < 0 || st.secondIndex < 0 || st.firstIndex >= cans || st.secondIndex >= cans) {
            reset(server, false);
        }
    }

    /**
     * Picks a new random pair, clears progress, saves it and cancels any pending auto reset; the
     * announce flag is not read.
     */
    public static void reset(MinecraftServer server, boolean announce) {
        AUTO_RESET_DEADLINE = -1L;

        class_3218 world = server.method_30002();
        LtSurgePuzzleState st = LtSurgePuzzleState.get(world);

        // Mixing the world's method_8412 value with wall-clock time gives a different pair on each
        // reset; the seed is saved with the state.
        long seed = world.method_8412() ^ System.currentTimeMillis();
        Random rnd = new Random(seed);

        List<Integer> pool = new ArrayList<>();
        for (int i = 0; i < LtSurgeConfig.CANS.size(); i++) pool.add(i);
        // Shuffled indices let the loop below take the first can, in random order, that has at
        // least one neighbour.
        Collections.shuffle(pool, rnd);

        // Primeiro real: escolhe um que tenha ao menos 1 vizinho; sem latas, -1 (nenhum par)
        st.firstIndex = pool.isEmpty() ? -1 : pool.get(0);
        List<Integer> neigh = LtSurgeConfig.neighborsIndexOf(st.firstIndex);
        int k = 1;
        // If no can has a neighbour, the loop ends on the last pool entry with an empty list, and
        // secondIndex then equals firstIndex. With no cans at all, firstIndex stays -1,
        // neighborsIndexOf(-1) is empty and secondIndex becomes -1 too.
        while (neigh.isEmpty() && k < pool.size()) {
            st.firstIndex = pool.get(k++);
            neigh = LtSurgeConfig.neighborsIndexOf(st.firstIndex);
        }

        // Segundo real é escolhido dentre vizinhos (fallback = first)
        st.secondIndex = neigh.isEmpty() ? st.firstIndex : neigh.get(rnd.nextInt(neigh.size()));
        // Clearing foundFirst makes the next click be judged against the new firstIndex.
        st.foundFirst = false;
        st.seed = seed;
        st.markDirtyAndSave();

        // Skipped when firstIndex is -1 (no cans), since CANS.get would fail.
        if (DEBUG && st.firstIndex >= 0) {
            class_2338 p1 = LtSurgeConfig.CANS.get(st.firstIndex);
            class_2338 p2 = LtSurgeConfig.CANS.get(st.secondIndex);
            server.method_43496(class_2561.method_43470("[DBG] LtSurge reset: first=" + p1 + " second=" + p2));
        }
    }

    // --------------------------------------------------------------- CLIQUE ---

    private static void handleClick(class_3222 player, class_1937 w, int idx) {
        MinecraftServer server = player.method_5682();
        LtSurgePuzzleState st = LtSurgePuzzleState.get(server.method_30002());

        // Played on every click, right or wrong, before the checks.
        player.method_5783(class_3417.field_17604, 0.6f, 1.1f);

        if (!st.foundFirst) {
            if (idx == st.firstIndex) {
                st.foundFirst = true;
                // Saved at once so finding the first can survives a restart.
                st.markDirtyAndSave();

                // These are the neighbours the second can was drawn from at reset, so as long as
                // CANS has not changed since then, the answer is among the highlighted cans.
                List<Integer> neighbors = LtSurgeConfig.neighborsIndexOf(st.firstIndex);
                for (int j : neighbors) {
                    class_2338 p = LtSurgeConfig.CANS.get(j);
                    // Particles run as a command through the server's command source, centred on
                    // the block and raised above it; a can at (101,64,202) gives 101.5 65.2 202.5.
                    server.method_3734().method_44252(
                            server.method_3739(),
                            "particle minecraft:crit " + (p.method_10263()+0.5) + " " + (p.method_10264()+1.2) + " " + (p.method_10260()+0.5) + " 0.25 0.25 0.25 0 20 force"
                    );
                    w.method_8396(null, p, class_3417.field_14962, class_3419.field_15245, 0.8f, 1.2f);
                }
                player.method_5783(class_3417.field_14627, 0.5f, 1.2f);
                dbg(player, "Primeiro correto. Vizinhos=" + neighbors.size(), true);
                player.method_7353(class_2561.method_43471("cobblekanto.lt_surge.first").method_27692(class_124.field_1060), true);
            } else {
                // A wrong first pick changes no state, so the player can keep trying.
                player.method_5783(class_3417.field_14962, 0.3f, 0.6f);
                player.method_7353(class_2561.method_43471("cobblekanto.lt_surge.nothing").method_27692(class_124.field_1080), true);
            }
            return;
        }

        // segundo real
        if (idx == st.secondIndex) {
            player.method_7353(class_2561.method_43471("cobblekanto.lt_surge.second_ok").method_27692(class_124.field_1065), true);
            w.method_8396(null, player.method_24515(), class_3417.field_14709, class_3419.field_15248, 0.8f, 1.0f);

            // valida no FTB Quests (QUEST_ID)
            String playerName = player.method_7334().getName();
            // foundFirst stays true until the auto reset, so clicking the second can again before
            // it fires reruns this command and pushes the deadline another 100 ticks (5 seconds at
            // 20 ticks per second) past the current game time.
            server.method_3734().method_44252(
                    server.method_3739(),
                    "ftbquests change_progress " + playerName + " complete " + QUEST_ID
            );

            // auto-reset em 5 segundos
            AUTO_RESET_DEADLINE = w.method_8510() + 100L;
        } else {
            // A wrong second pick discards the pair entirely, so the player must find a new first
            // can.
            player.method_7353(class_2561.method_43471("cobblekanto.lt_surge.second_fail").method_27692(class_124.field_1061), true);
            player.method_5783(class_3417.field_14701, 1.0f, 0.8f);
            reset(server, false);
        }
    }

    // ----------------------------------------------------------------------- utils de debug

    private static void dbg(class_3222 player, String msg, boolean actionBar) {
        // Messages appear only with DEBUG on and only to players for whom hasAdmin is true.
        if (!DEBUG || player == null) return;
        if (CKPermissions.hasAdmin(player)) {
            // The §8 prefix is a legacy formatting code applied to the whole message.
            player.method_7353(class_2561.method_43470("§8[DBG] " + msg), actionBar);
        }
    }
}
