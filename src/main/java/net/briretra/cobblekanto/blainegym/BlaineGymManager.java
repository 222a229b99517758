/*
 * Wires the Blaine gym quiz into the server. The config loads once the server starts. Each joining
 * player's client is asked for its language, which is forgotten on disconnect. Right-clicking a
 * block with a question bound in BlaineGymConfig, keyed by dimension and position, sends an
 * open-question packet in that player's stored language. handleAnswer later checks the reply
 * against the same binding before running the configured command lists as the player. The
 * /cobblekanto blaine commands let permitted players reload the config and set, remove or inspect
 * the binding on the block they aim at, found by an 8-block raycast.
 */
package net.briretra.cobblekanto.blainegym;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.List;

import net.briretra.cobblekanto.packet.custom.OpenBlaineGymQuestionS2CPacket;
import net.briretra.cobblekanto.packet.custom.RequestClientLanguageS2CPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

public final class BlaineGymManager {
    /**
     * Everything here is static, so the private constructor stops instances being made.
     */
    private BlaineGymManager() {}

    public static void init() {
        // The method reference hands the started server to loadOrCreate, which the later lookups
        // also take as their first argument.
        ServerLifecycleEvents.SERVER_STARTED.register(BlaineGymConfig::loadOrCreate);

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            // Until the client answers this request and a language is stored, getLanguage falls
            // back to en_us for this player.
            ServerPlayNetworking.send(handler.field_14140, new RequestClientLanguageS2CPacket());
        });
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                BlaineGymPlayerLanguageStorage.remove(handler.field_14140.method_5667()));

        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Client-side calls, the second hand and non-server players get PASS, so normal block
            // use goes on. Without the hand check, one click could fire once per hand.
            if (world.method_8608() || hand != class_1268.field_5808 || !(player instanceof class_3222 serverPlayer)) {
                return class_1269.field_5811;
            }

            class_2338 pos = hit.method_17777();
            class_2960 dimension = world.method_27983().method_29177();
            // The lookup uses the dimension id plus the position, so the same coordinates in
            // another dimension are a separate binding.
            BlaineGymConfig.Question question = BlaineGymConfig.getQuestionAt(serverPlayer.method_5682(), dimension, pos);
            if (question == null) {
                // Unbound blocks pass through, so every other block behaves as usual.
                return class_1269.field_5811;
            }

            OpenBlaineGymQuestionS2CPacket.send(
                    serverPlayer,
                    pos,
                    question,
                    BlaineGymPlayerLanguageStorage.getLanguage(serverPlayer.method_5667())
            );
            // Returning success consumes the click, so the block's own use action does not also
            // run.
            return class_1269.field_5812;
        });

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Builds /cobblekanto blaine reload, set <question_id>, remove and info, with the
            // permission check placed once on the blaine node so it covers all four.
            dispatcher.register(class_2170.method_9247("cobblekanto")
                    .then(class_2170.method_9247("blaine")
                            .requires(CKPermissions::hasBlaineCommand)
                            .then(class_2170.method_9247("reload")
                                    .executes(ctx -> {
                                        BlaineGymConfig.reload(ctx.getSource().method_9211());
                                        // The true flag also broadcasts this feedback to other
                                        // operators, unlike the info replies.
                                        ctx.getSource().method_9226(() -> class_2561.method_43470("Blaine Gym config reloaded.").method_27692(class_124.field_1054), true);
                                        return 1;
                                    }))
                            .then(class_2170.method_9247("set")
                                    .then(class_2170.method_9244("question_id", StringArgumentType.greedyString())
                                            .executes(ctx -> bindQuestion(ctx.getSource(), StringArgumentType.getString(ctx, "question_id")))))
                            .then(class_2170.method_9247("remove")
                                    .executes(ctx -> removeBinding(ctx.getSource())))
                            .then(class_2170.method_9247("info")
                                    .executes(ctx -> infoBinding(ctx.getSource())))));
        });
    }

    /**
     * Checks run in order: a player must be the source, a block must be in reach, and the id must
     * exist. Only then is the binding saved. The result is 1 on success and 0 on any failure.
     */
    private static int bindQuestion(class_2168 source, String questionId) {
        class_3222 player;
        try {
            // A non-player source such as the console throws here, and the catch turns that into
            // an error message instead of a failed command.
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Only players can use this command."));
            return 0;
        }

        class_3965 hit = raycastBlock(player);
        if (hit == null) {
            source.method_9213(class_2561.method_43470("Look at a block first."));
            return 0;
        }

        // Checking the id against the loaded questions rejects a typo instead of saving a binding
        // that leads nowhere.
        if (BlaineGymConfig.getQuestion(questionId) == null) {
            source.method_9213(class_2561.method_43470("Question ID not found in questions.json: " + questionId));
            return 0;
        }

        class_2338 pos = hit.method_17777();
        class_2960 dimension = player.method_37908().method_27983().method_29177();
        // setBinding reports a failed save only through its false result, which is the sole error
        // shown here.
        boolean ok = BlaineGymConfig.setBinding(source.method_9211(), dimension, pos, questionId);
        if (!ok) {
            source.method_9213(class_2561.method_43470("Failed to save binding."));
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("Bound Blaine Gym question '" + questionId + "' to " + formatPos(pos) + " in " + dimension).method_27692(class_124.field_1060), true);
        return 1;
    }

    /**
     * Mirrors bindQuestion's player and raycast checks. A false result from removeBinding means
     * nothing was bound at that spot.
     */
    private static int removeBinding(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Only players can use this command."));
            return 0;
        }

        class_3965 hit = raycastBlock(player);
        if (hit == null) {
            source.method_9213(class_2561.method_43470("Look at a block first."));
            return 0;
        }

        class_2338 pos = hit.method_17777();
        class_2960 dimension = player.method_37908().method_27983().method_29177();
        boolean removed = BlaineGymConfig.removeBinding(source.method_9211(), dimension, pos);
        if (!removed) {
            source.method_9213(class_2561.method_43470("No Blaine Gym binding found at " + formatPos(pos) + "."));
            return 0;
        }

        source.method_9226(() -> class_2561.method_43470("Removed Blaine Gym binding at " + formatPos(pos) + ".").method_27692(class_124.field_1054), true);
        return 1;
    }

    /**
     * An unbound block still returns 1, since looking at an empty spot is not a command failure.
     * Neither reply is broadcast to other operators.
     */
    private static int infoBinding(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Only players can use this command."));
            return 0;
        }

        class_3965 hit = raycastBlock(player);
        if (hit == null) {
            source.method_9213(class_2561.method_43470("Look at a block first."));
            return 0;
        }

        class_2338 pos = hit.method_17777();
        class_2960 dimension = player.method_37908().method_27983().method_29177();
        String questionId = BlaineGymConfig.getQuestionId(source.method_9211(), dimension, pos);
        if (questionId == null) {
            source.method_9226(() -> class_2561.method_43470("No Blaine Gym binding at " + formatPos(pos) + ".").method_27692(class_124.field_1080), false);
            return 1;
        }

        source.method_9226(() -> class_2561.method_43470("Blaine Gym binding at " + formatPos(pos) + ": " + questionId).method_27692(class_124.field_1075), false);
        return 1;
    }

    private static class_3965 raycastBlock(class_3222 player) {
        // Casts up to 8 blocks along the player's look with tick delta 0, and the false argument
        // ignores fluids.
        class_239 hitResult = player.method_5745(8.0d, 0.0f, false);
        // Both tests are needed: a miss can still come back as a block-hit object, whose type then
        // is not BLOCK.
        if (!(hitResult instanceof class_3965 blockHit) || hitResult.method_17783() != class_239.class_240.field_1332) {
            return null;
        }
        return blockHit;
    }

    private static String formatPos(class_2338 pos) {
        // For example, a block at x=10, y=64, z=-3 prints as (10, 64, -3).
        return "(" + pos.method_10263() + ", " + pos.method_10264() + ", " + pos.method_10260() + ")";
    }

    /**
     * Called with the player's answer. It re-reads the binding at pos, so an answer naming a
     * different question id than the one bound there does nothing.
     */
    public static void handleAnswer(class_3222 player, class_2338 pos, String questionId, boolean yes) {
        if (!(player.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }

        class_2960 dimension = serverWorld.method_27983().method_29177();
        String boundQuestionId = BlaineGymConfig.getQuestionId(player.method_5682(), dimension, pos);
        if (boundQuestionId == null || !boundQuestionId.equals(questionId)) {
            return;
        }

        BlaineGymConfig.Question question = BlaineGymConfig.getQuestion(questionId);
        if (question == null) {
            return;
        }

        // The yes or no list runs first, then the correct or wrong list. For example, with
        // correctYes true and an answer of no, commandsOnNo runs, then commandsOnWrong.
        executeCommands(player, yes ? question.commandsOnYes() : question.commandsOnNo());

        boolean correct = question.correctYes() == yes;
        executeCommands(player, correct ? question.commandsOnCorrect() : question.commandsOnWrong());
    }

    private static void executeCommands(class_3222 player, List<String> commands) {
        MinecraftServer server = player.method_5682();
        // Runs from the server's command source at permission level 4 and silenced, so the
        // commands can do things the player could not, without chat output.
        class_2168 source = server.method_3739().method_9206(4).method_9217();
        String playerName = player.method_7334().getName();

        for (String rawCommand : commands) {
            if (rawCommand == null || rawCommand.isBlank()) {
                continue;
            }

            // A leading slash is stripped, so "/give @s apple" becomes "execute as Name at @s run
            // give @s apple". The @s selector and relative coordinates then resolve to the
            // answering player.
            String command = rawCommand.startsWith("/") ? rawCommand.substring(1) : rawCommand;
            String wrappedCommand = "execute as " + playerName + " at @s run " + command;
            server.method_3734().method_44252(source, wrappedCommand);
        }
    }
}
