/*
 * Opens the Blaine gym question dialog on the client with a block position, a question id and
 * three text lists: the prompt, the yes reply and the no reply. send() chooses each list on the
 * server. write() and read() serialize the record. PacketHandler hands the decoded fields to
 * BlaineGymDialogScreen.
 */
package net.briretra.cobblekanto.packet.custom;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.blainegym.BlaineGymConfig;
import net.briretra.cobblekanto.blainegym.BlaineGymDialogRepository;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenBlaineGymQuestionS2CPacket(class_2338 pos, String questionId,
                                             List<String> main, List<String> yes, List<String> no)
        implements class_8710 {
    public static final class_8710.class_9154<OpenBlaineGymQuestionS2CPacket> ID =
            new class_8710.class_9154<>(class_2960.method_60655(CobbleKanto.MOD_ID, "open_blaine_gym_question"));

    public static final class_9139<class_9129, OpenBlaineGymQuestionS2CPacket> CODEC =
            class_9139.method_56438(OpenBlaineGymQuestionS2CPacket::write, OpenBlaineGymQuestionS2CPacket::read);

    public static void register() {
        PayloadTypeRegistry.playS2C().register(ID, CODEC);
    }

    /**
     * Starts from the question's own texts. When a dialog id is set, each list is replaced
     * separately by the repository's version for the given locale.
     */
    public static void send(class_3222 player, class_2338 pos, BlaineGymConfig.Question question, String locale) {
        List<String> main = question.main();
        List<String> yes = question.yes();
        List<String> no = question.no();

        // A null or blank dialog id skips the repository entirely and sends the question's texts
        // unchanged.
        if (question.dialogId() != null && !question.dialogId().isBlank()) {
            BlaineGymDialogRepository.ResolvedChoiceDialog resolved =
                    BlaineGymDialogRepository.get(question.dialogId(), locale);

            // An empty resolved list keeps the question's own text. So a dialog that defines only
            // yes lines still sends the question's main and no lines.
            if (!resolved.main().isEmpty()) {
                main = resolved.main();
            }
            if (!resolved.yes().isEmpty()) {
                yes = resolved.yes();
            }
            if (!resolved.no().isEmpty()) {
                no = resolved.no();
            }
        }

        ServerPlayNetworking.send(player, new OpenBlaineGymQuestionS2CPacket(
                pos,
                question.id(),
                main,
                yes,
                no
        ));
    }

    /**
     * The order is position, question id, then main, yes and no. read() consumes the fields in
     * that order and passes the three lists to the constructor in the same order.
     */
    private static void write(OpenBlaineGymQuestionS2CPacket packet, class_9129 buf) {
        buf.method_10807(packet.pos);
        buf.method_10814(packet.questionId);
        writeStringList(buf, packet.main);
        writeStringList(buf, packet.yes);
        writeStringList(buf, packet.no);
    }

    private static OpenBlaineGymQuestionS2CPacket read(class_9129 buf) {
        return new OpenBlaineGymQuestionS2CPacket(
                buf.method_10811(),
                buf.method_19772(),
                readStringList(buf),
                readStringList(buf),
                readStringList(buf)
        );
    }

    /**
     * Each list is written as its size followed by that many strings.
     */
    private static void writeStringList(class_9129 buf, List<String> values) {
        buf.method_10804(values.size());
        for (String value : values) {
            buf.method_10814(value);
        }
    }

    /**
     * The size read first bounds the loop and presizes the list, so a size of zero comes back as
     * an empty list rather than null.
     */
    private static List<String> readStringList(class_9129 buf) {
        int size = buf.method_10816();
        List<String> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            values.add(buf.method_19772());
        }
        return values;
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
