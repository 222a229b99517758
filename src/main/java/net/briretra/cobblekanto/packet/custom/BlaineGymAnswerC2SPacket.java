/*
 * Carries the player's yes-or-no reply to a Blaine gym question from client to server. On the
 * server, BlaineGymManager.handleAnswer receives the sending player, the block position, the
 * question id and the choice. register() adds both the codec and the server receiver, and the
 * handling is scheduled through context.server().execute.
 */
package net.briretra.cobblekanto.packet.custom;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.blainegym.BlaineGymManager;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BlaineGymAnswerC2SPacket(class_2338 pos, String questionId, boolean yes)
        implements class_8710 {
    public static final class_8710.class_9154<BlaineGymAnswerC2SPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "blaine_gym_answer"));

    public static final class_9139<class_9129, BlaineGymAnswerC2SPacket> CODEC =
            class_9139.method_56438(BlaineGymAnswerC2SPacket::write, BlaineGymAnswerC2SPacket::read);

    public static void register() {
        PayloadTypeRegistry.playC2S().register(ID, CODEC);
        ServerPlayNetworking.registerGlobalReceiver(ID, (packet, context) ->
                context.server().execute(() -> BlaineGymManager.handleAnswer(
                        context.player(),
                        packet.pos(),
                        packet.questionId(),
                        packet.yes()
                ))
        );
    }

    /**
     * Fields are written as position, question id, then the boolean, and read() must consume them
     * in that same sequence.
     */
    private static void write(BlaineGymAnswerC2SPacket packet, class_9129 buf) {
        buf.method_10807(packet.pos);
        buf.method_10814(packet.questionId);
        buf.method_52964(packet.yes);
    }

    private static BlaineGymAnswerC2SPacket read(class_9129 buf) {
        return new BlaineGymAnswerC2SPacket(
                buf.method_10811(),
                buf.method_19772(),
                buf.readBoolean()
        );
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
