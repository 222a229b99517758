/*
 * Tests the Blaine gym quiz end to end on the shared host. questions.json is rewritten and
 * reloaded through the operator command, a block is bound to a question, and the dialog is paged
 * to the yes/no screen, whose answer runs the question's configured commands. restore runs after
 * each test, and also as the first step of the first test. It closes any screen, sends en_us back
 * to the server as the client language, deletes questions.json and reloads, so that the default
 * questions are written again.
 */
package net.briretra.cobblekanto.gyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.briretra.cobblekanto.blainegym.BlaineGymConfig;
import net.briretra.cobblekanto.blainegym.BlaineGymManager;
import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.packet.custom.RequestClientLanguageS2CPacket;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class BlaineGymTest {
    private static final Path QUESTIONS = Path.of("config", "cobblekanto", "blainegym", "questions.json");

    /**
     * Replaces the file with a questions array holding the given JSON objects and reloads it as
     * operator; the op stays until restore deops.
     */
    private static void writeQuestions(String json) throws IOException {
        HostSession.host();
        Files.writeString(QUESTIONS, "{\"questions\": [" + json + "]}");
        HostSession.run("op", "/cobblekanto blaine reload");
    }

    /** Pages through the dialog until the yes/no screen opens; returns what was printed. */
    private static String pageToChoice() {
        StringBuilder out = new StringBuilder();
        // At most 30 presses, so a dialog that never reaches the choice ends the loop instead of
        // hanging; all the output so far is searched on each pass.
        for (int i = 0; i < 30 && !out.toString().contains("BlaineGymYesNoScreen"); i++) {
            out.append(HostSession.run("press enter"));
        }
        return out.toString();
    }

    @AfterEach
    void restore() throws IOException {
        ExampleHost host = HostSession.host();
        host.client.method_1507(null);
        host.client.method_1526().setLanguage("en_us");
        // The request packet makes the client report its language, so the server drops the pt_BR
        // set by the first test.
        ServerPlayNetworking.send(host.player, new RequestClientLanguageS2CPacket());
        Files.deleteIfExists(QUESTIONS);
        HostSession.run("op", "/cobblekanto blaine reload", "deop");
    }

    @Test
    void boundBlockAsksItsOwnQuestionAndTheAnswerRunsItsCommands() throws IOException {
        // The default questions, written on first start, with commands added to q5.
        restore();
        // Index 4 is the fifth default question, the one bound below as blaine_q5.
        JsonObject q5 = JsonParser.parseString(Files.readString(QUESTIONS)).getAsJsonObject().getAsJsonArray("questions").get(4).getAsJsonObject();
        // The two command lists use both forms, without and with a leading slash, and the chat
        // shows each was run as [Steve].
        q5.add("commands_on_yes", JsonParser.parseString("[\"say yes to q5\"]"));
        q5.add("commands_on_correct", JsonParser.parseString("[\"/say q5 right\"]"));
        // Only q5 is written back, so the file now holds that single question.
        writeQuestions(q5.toString());
        // Binding "nope" is refused; then the looked-at stone is bound to blaine_q5 and used,
        // which opens the dialog.
        String bound = HostSession.run("move 800 64 800", "place stone 800 64 803", "look 800 64 803",
                "/cobblekanto blaine set nope", "/cobblekanto blaine set blaine_q5", "/cobblekanto blaine info", "use 800 64 803");
        assertTrue(bound.contains("Question ID not found in questions.json: nope"));
        assertTrue(bound.contains("Blaine Gym binding at (800, 64, 803): blaine_q5"));
        assertTrue(bound.contains("[screen] BlaineGymDialogScreen"));

        assertTrue(pageToChoice().contains("are not identical?"));
        // Enter on the yes/no screen answers yes, and 40 ticks let the commands run; both the yes
        // list and the correct list run for this question.
        String answered = HostSession.run("press enter", "tick 40", "screen");
        assertTrue(answered.contains("[chat] [Steve] yes to q5"));
        assertTrue(answered.contains("[chat] [Steve] q5 right"));
        assertTrue(answered.contains("You're absolutely correct!"));

        // The client's language reaches the server and picks the dialog file.
        HostSession.host().client.method_1526().setLanguage("pt_BR");
        ServerPlayNetworking.send(HostSession.host().player, new RequestClientLanguageS2CPacket());
        HostSession.host().client.method_1507(null);
        // The same block now shows text from the pt_BR dialog file.
        assertTrue(HostSession.run("use 800 64 803", "press enter", "press enter", "press enter", "screen")
                .contains("Acertou, e a porta abre para"));
    }

    @Test
    void answersCountByTheConfiguredCorrectAnswerAndStaleOnesAreIgnored() throws IOException {
        // correct_answer "No" or false makes No the right answer, while the string "false" and a
        // missing field both leave Yes right, as the four asserts show.
        writeQuestions("{\"id\": \"r_no\", \"correct_answer\": \"No\", \"commands_on_correct\": [\"say right\"], \"commands_on_wrong\": [\"say wrong\"]},"
                + "{\"id\": \"r_false\", \"correct_answer\": false}, {\"id\": \"r_text\", \"correct_answer\": \"false\"}, {\"id\": \"r_none\"}");
        assertFalse(BlaineGymConfig.getQuestion("r_no").correctYes());
        assertFalse(BlaineGymConfig.getQuestion("r_false").correctYes());
        assertTrue(BlaineGymConfig.getQuestion("r_text").correctYes());
        assertTrue(BlaineGymConfig.getQuestion("r_none").correctYes());

        ExampleHost host = HostSession.host();
        class_2338 pos = new class_2338(800, 70, 810);
        BlaineGymConfig.setBinding(host.server, host.player.method_37908().method_27983().method_29177(), pos, "r_no");
        // The answer names r_none while the block is bound to r_no, so it is ignored and the next
        // run prints nothing.
        BlaineGymManager.handleAnswer(host.player, pos, "r_none", false);
        assertEquals("", HostSession.run(""));
        // false on r_no, whose right answer is No, runs commands_on_correct; true on the next call
        // runs commands_on_wrong.
        BlaineGymManager.handleAnswer(host.player, pos, "r_no", false);
        assertTrue(HostSession.run("").contains("[chat] [Steve] right"));
        BlaineGymManager.handleAnswer(host.player, pos, "r_no", true);
        assertTrue(HostSession.run("").contains("[chat] [Steve] wrong"));

        // A file with a syntax slip is reported in the log; the reload command still answers.
        Files.writeString(QUESTIONS, "{\"questions\": [{\"id\": \"r_no\",, }]");
        assertTrue(HostSession.run("op", "/cobblekanto blaine reload").contains("Blaine Gym config reloaded."));
        assertNull(BlaineGymConfig.getQuestion("r_no"));
    }
}
