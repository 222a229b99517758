/*
 * Loads the Blaine gym question definitions from a JSON file under config, writing a default file
 * on first run, and links positions to question ids through BlaineGymBindingState. loadOrCreate
 * creates the directory and default file, moves any legacy bindings.json into the binding state,
 * ensures the dialog files, then parses questions into the in-memory QUESTIONS map. reload clears
 * that map and the dialog repository before repeating the same steps. Lookups by position fetch
 * the id from the binding state and then the question from QUESTIONS, so a binding to an id
 * missing from the current file yields null. setBinding only accepts loaded ids, so questions must
 * be loaded before binding.
 */
package net.briretra.cobblekanto.blainegym;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.briretra.cobblekanto.CobbleKanto;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public final class BlaineGymConfig {
    /**
     * Used only to pretty-print the default questions file when it is first written.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path DIR = Path.of("config", "cobblekanto", "blainegym");
    private static final Path QUESTIONS_PATH = DIR.resolve("questions.json");

    /**
     * Insertion-ordered map from question id to parsed question, filled only by loadQuestions. A
     * later entry that repeats an id replaces the earlier question but keeps the earlier entry's
     * position in iteration order.
     */
    private static final Map<String, Question> QUESTIONS = new LinkedHashMap<>();

    private BlaineGymConfig() {}

    /**
     * Any IOException or RuntimeException, such as malformed JSON in either file, is logged and
     * swallowed. If an earlier step fails, loading is skipped and QUESTIONS keeps its previous
     * content. A failure inside loadQuestions leaves the map empty or partly filled.
     */
    public static void loadOrCreate(MinecraftServer server) {
        try {
            Files.createDirectories(DIR);
            // An existing file is never overwritten, so edits survive restarts; only a missing
            // file gets the defaults.
            if (!Files.exists(QUESTIONS_PATH)) {
                Files.writeString(QUESTIONS_PATH, defaultQuestionsJson());
            }

            // Migration runs before questions load and does not check ids against QUESTIONS, so
            // legacy bindings are kept even for ids that questions.json does not define.
            migrateLegacyBindings(server);
            BlaineGymDialogRepository.ensureFiles();
            loadQuestions();

        } catch (IOException | RuntimeException e) {
            CobbleKanto.LOGGER.error("Failed to load Blaine config", e);
        }
    }

    public static void reload(MinecraftServer server) {
        // Clearing first means a failure anywhere in loadOrCreate cannot leave questions from the
        // previous load in the map.
        QUESTIONS.clear();
        BlaineGymDialogRepository.reload();
        loadOrCreate(server);
    }

    public static Question getQuestion(String id) {
        return QUESTIONS.get(id);
    }

    public static String getQuestionId(net.minecraft.server.MinecraftServer server, class_2960 dimension, class_2338 pos) {
        return BlaineGymBindingState.get(server).getQuestionId(dimension, pos);
    }

    /**
     * Returns null both when no binding exists at the position and when the bound id is not among
     * the loaded questions.
     */
    public static Question getQuestionAt(net.minecraft.server.MinecraftServer server, class_2960 dimension, class_2338 pos) {
        String id = getQuestionId(server, dimension, pos);
        return id == null ? null : getQuestion(id);
    }

    public static boolean setBinding(net.minecraft.server.MinecraftServer server, class_2960 dimension, class_2338 pos, String questionId) {
        // Unknown ids return false without touching the binding state.
        if (!QUESTIONS.containsKey(questionId)) return false;
        BlaineGymBindingState.get(server).setBinding(dimension, pos, questionId);
        return true;
    }

    public static boolean removeBinding(net.minecraft.server.MinecraftServer server, class_2960 dimension, class_2338 pos) {
        return BlaineGymBindingState.get(server).removeBinding(dimension, pos);
    }

    /**
     * Accepts either an object with a "questions" array or a bare top-level array; any other shape
     * gives an empty array and so no questions. Entries that are not objects or lack a non-blank
     * id are skipped.
     */
    private static void loadQuestions() throws IOException {
        QUESTIONS.clear();
        JsonElement root = JsonParser.parseString(Files.readString(QUESTIONS_PATH));

        JsonArray arr = new JsonArray();
        if (root.isJsonObject() && root.getAsJsonObject().has("questions")) {
            arr = root.getAsJsonObject().getAsJsonArray("questions");
        } else if (root.isJsonArray()) {
            arr = root.getAsJsonArray();
        }

        for (JsonElement element : arr) {
            if (!element.isJsonObject()) continue;
            JsonObject obj = element.getAsJsonObject();
            String id = stringOrNull(obj, "id");
            if (id == null || id.isBlank()) continue;
            String dialogId = stringOrNull(obj, "dialog_id");
            List<String> main = readStringList(obj, "main");
            List<String> yes = readStringList(obj, "yes");
            List<String> no = readStringList(obj, "no");
            boolean correctYes = readCorrectAnswer(obj);
            List<String> onCorrect = sanitizeCommands(readStringList(obj, "commands_on_correct"));
            List<String> onWrong = sanitizeCommands(readStringList(obj, "commands_on_wrong"));
            List<String> onYes = sanitizeCommands(readStringList(obj, "commands_on_yes"));
            List<String> onNo = sanitizeCommands(readStringList(obj, "commands_on_no"));

            QUESTIONS.put(id, new Question(id, dialogId, main, yes, no, correctYes, onCorrect, onWrong, onYes, onNo));
        }
    }

    /**
     * Reads the legacy file in the same two shapes as questions.json. Each entry with a non-blank
     * question_id and a readable position is copied into the binding state.
     */
    private static void migrateLegacyBindings(net.minecraft.server.MinecraftServer server) throws IOException {
        Path legacyPath = DIR.resolve("bindings.json");
        if (!Files.exists(legacyPath)) return;

        JsonElement root = JsonParser.parseString(Files.readString(legacyPath));
        JsonArray arr = new JsonArray();
        if (root.isJsonObject() && root.getAsJsonObject().has("bindings")) {
            arr = root.getAsJsonObject().getAsJsonArray("bindings");
        } else if (root.isJsonArray()) {
            arr = root.getAsJsonArray();
        }

        BlaineGymBindingState state = BlaineGymBindingState.get(server);
        for (JsonElement element : arr) {
            if (!element.isJsonObject()) continue;
            JsonObject obj = element.getAsJsonObject();
            String questionId = stringOrNull(obj, "question_id");
            if (questionId == null || questionId.isBlank()) continue;

            class_2960 dimension = readDimension(obj);
            class_2338 pos = readPos(obj);
            if (dimension == null || pos == null) continue;

            state.setBinding(dimension, pos, questionId);
        }

        // Deletion happens only after every entry is copied, so the import runs once. If parsing
        // throws earlier, the file stays and migration is retried on the next load.
        Files.deleteIfExists(legacyPath);
    }

    private static class_2960 readDimension(JsonObject obj) {
        String dimensionRaw = stringOrNull(obj, "dimension");
        // A missing or blank dimension falls back to the overworld, which keeps older entries
        // without a dimension field readable.
        if (dimensionRaw == null || dimensionRaw.isBlank()) return class_1937.field_25179.method_29177();
        return class_2960.method_12829(dimensionRaw);
    }

    /**
     * Coordinates may be nested in a "pos" object or placed directly on the entry, with the nested
     * form preferred. A nested object missing any of x, y or z falls through to the flat fields,
     * so {"pos":{"x":1,"y":64},"x":5,"y":70,"z":-3} gives (5, 70, -3). Returns null when neither
     * form is complete.
     */
    private static class_2338 readPos(JsonObject obj) {
        if (obj.has("pos") && obj.get("pos").isJsonObject()) {
            JsonObject posObj = obj.getAsJsonObject("pos");
            if (posObj.has("x") && posObj.has("y") && posObj.has("z")) {
                return new class_2338(posObj.get("x").getAsInt(), posObj.get("y").getAsInt(), posObj.get("z").getAsInt());
            }
        }
        if (obj.has("x") && obj.has("y") && obj.has("z")) {
            return new class_2338(obj.get("x").getAsInt(), obj.get("y").getAsInt(), obj.get("z").getAsInt());
        }
        return null;
    }

    /**
     * Defaults to yes: a missing, null, numeric or non-primitive value returns true. A string
     * counts as yes unless it equals "no" ignoring case, so "NO" gives false, but "false" or "n"
     * gives true.
     */
    private static boolean readCorrectAnswer(JsonObject obj) {
        JsonElement element = obj.get("correct_answer");
        if (element == null || element.isJsonNull()) return true;
        if (element.isJsonPrimitive()) {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isBoolean()) return primitive.getAsBoolean();
            if (primitive.isString()) return !primitive.getAsString().equalsIgnoreCase("no");
        }
        return true;
    }

    /**
     * A single scalar becomes a one-element list, so "main": "Hello" reads the same as ["Hello"].
     * Null elements inside an array are dropped, and a missing key or an object value gives an
     * empty list. The empty and single-value results are immutable, so callers should not modify
     * the returned list.
     */
    private static List<String> readStringList(JsonObject obj, String key) {
        JsonElement element = obj.get(key);
        if (element == null || element.isJsonNull()) return Collections.emptyList();
        if (element.isJsonArray()) {
            java.util.List<String> out = new java.util.ArrayList<>();
            for (JsonElement child : element.getAsJsonArray()) {
                if (child == null || child.isJsonNull()) continue;
                out.add(child.getAsString());
            }
            return out;
        }
        if (element.isJsonPrimitive()) {
            return List.of(element.getAsString());
        }
        return Collections.emptyList();
    }

    // Drops the built-in "Correct answer!" / "Wrong answer!" tellraw feedback commands.
    private static List<String> sanitizeCommands(List<String> commands) {
        // An empty input is returned as is, without a copy.
        if (commands.isEmpty()) return commands;
        java.util.List<String> out = new java.util.ArrayList<>();
        for (String command : commands) {
            if (command == null) continue;
            String trimmed = command.trim();
            if (trimmed.equalsIgnoreCase("tellraw @s {\"text\":\"Correct answer!\",\"color\":\"gold\"}")) continue;
            if (trimmed.equalsIgnoreCase("tellraw @s {\"text\":\"Wrong answer!\",\"color\":\"red\"}")) continue;
            // Matching uses trimmed text ignoring case, but kept commands are added with their
            // original whitespace.
            out.add(command);
        }
        return out;
    }

    /**
     * Numbers and booleans come back in string form, while an object value makes getAsString throw
     * instead of returning null.
     */
    private static String stringOrNull(JsonObject obj, String key) {
        JsonElement element = obj.get(key);
        if (element == null || element.isJsonNull()) return null;
        return element.getAsString();
    }

    /**
     * Parses the text block and re-serializes it with GSON, so the written file uses Gson's
     * pretty-print layout. The defaults set no main, yes or no fields, so those lists load as
     * empty.
     */
    private static String defaultQuestionsJson() {
        return GSON.toJson(JsonParser.parseString("""
{
  "questions": [
    {
      "id": "blaine_q1",
      "dialog_id": "blaine_q1",
      "correct_answer": "yes",
      "commands_on_correct": [],
      "commands_on_wrong": [],
      "commands_on_yes": [],
      "commands_on_no": []
    },
    {
      "id": "blaine_q2",
      "dialog_id": "blaine_q2",
      "correct_answer": "no",
      "commands_on_correct": [],
      "commands_on_wrong": [],
      "commands_on_yes": [],
      "commands_on_no": []
    },
    {
      "id": "blaine_q3",
      "dialog_id": "blaine_q3",
      "correct_answer": "no",
      "commands_on_correct": [],
      "commands_on_wrong": [],
      "commands_on_yes": [],
      "commands_on_no": []
    },
    {
      "id": "blaine_q4",
      "dialog_id": "blaine_q4",
      "correct_answer": "no",
      "commands_on_correct": [],
      "commands_on_wrong": [],
      "commands_on_yes": [],
      "commands_on_no": []
    },
    {
      "id": "blaine_q5",
      "dialog_id": "blaine_q5",
      "correct_answer": "yes",
      "commands_on_correct": [],
      "commands_on_wrong": [],
      "commands_on_yes": [],
      "commands_on_no": []
    },
    {
      "id": "blaine_q6",
      "dialog_id": "blaine_q6",
      "correct_answer": "no",
      "commands_on_correct": [],
      "commands_on_wrong": [],
      "commands_on_yes": [],
      "commands_on_no": []
    }
  ]
}
"""));
    }

    /**
     * One parsed questions.json entry, where correctYes true means "yes" is the right answer. The
     * record does not copy its lists, so each holds whatever readStringList or sanitizeCommands
     * returned.
     */
    public record Question(
        String id,
        String dialogId,
        List<String> main,
        List<String> yes,
        List<String> no,
        boolean correctYes,
        List<String> commandsOnCorrect,
        List<String> commandsOnWrong,
        List<String> commandsOnYes,
        List<String> commandsOnNo
    ) {}

    public record BindingKey(class_2960 dimension, class_2338 pos) {}
}
