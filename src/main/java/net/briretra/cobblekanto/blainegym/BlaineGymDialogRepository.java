/*
 * Loads yes/no choice dialogs (main lines plus a "yes" and a "no" reply) from per-locale JSON
 * files under config/cobblekanto/blainegym and returns them by dialog id. ensureFiles seeds the
 * en_us and pt_br files with built-in defaults. get resolves an id through loadLocale, which fills
 * the static CACHE through readLocale; readLocale dispatches to parseObjectRoot or parseArrayRoot,
 * which use readBranch and toList to build ResolvedChoiceDialog values. The cache lives until
 * reload clears it, so edited files are picked up only after reload. A locale read before its file
 * exists stays cached as empty, so ensureFiles should run before the first get.
 */
package net.briretra.cobblekanto.blainegym;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.briretra.cobblekanto.CobbleKanto;

public final class BlaineGymDialogRepository {
    /**
     * Relative path, so it resolves against the process working directory. File names are built as
     * dialog_arrays_<locale>.json inside it.
     */
    private static final Path DIR = Path.of("config", "cobblekanto", "blainegym");
    private static final String EN_US = "en_us";
    private static final String PT_BR = "pt_br";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Outer key is a normalized locale and inner key a dialog id. Every locale that has been asked
     * for gets an entry, including missing or unreadable files, which are stored as empty maps.
     */
    private static final Map<String, Map<String, ResolvedChoiceDialog>> CACHE = new HashMap<>();

    private BlaineGymDialogRepository() {
    }

    /**
     * Creates the directory and writes each default file only when it does not exist, so edited
     * files are never overwritten. I/O failures propagate to the caller. The cache is not touched
     * here, which is why this must run before the first get or be followed by reload.
     */
    public static void ensureFiles() throws IOException {
        Files.createDirectories(DIR);
        Path en = DIR.resolve("dialog_arrays_en_us.json");
        Path pt = DIR.resolve("dialog_arrays_pt_br.json");
        if (!Files.exists(en)) {
            Files.writeString(en, defaultEnUsJson());
        }
        if (!Files.exists(pt)) {
            Files.writeString(pt, defaultPtBrJson());
        }
    }

    /**
     * Only drops parsed data. Files are re-read lazily on the next get for each locale.
     */
    public static void reload() {
        CACHE.clear();
    }

    /**
     * Never returns null: a blank id, or an id found in no locale, yields the shared empty dialog.
     * Example: locale "PT-BR" normalizes to "pt_br" and is tried first, then en_us; the final
     * pt_br step is skipped because it was already tried. For "de_de" the order is de_de, en_us,
     * pt_br. A null locale becomes en_us and then falls back to pt_br.
     */
    public static ResolvedChoiceDialog get(String dialogId, String locale) {
        if (dialogId == null || dialogId.isBlank()) {
            return ResolvedChoiceDialog.empty();
        }
        // Requested locale first, then en_us, then pt_br.
        String loc = normalize(locale);
        ResolvedChoiceDialog dialog = loadLocale(loc).getOrDefault(dialogId, ResolvedChoiceDialog.empty());
        // Parsed entries are never empty, because both parsers skip dialogs with no lines, so this
        // check effectively tests whether the id was present.
        if (!dialog.isEmpty()) {
            return dialog;
        }
        if (!EN_US.equals(loc)) {
            dialog = loadLocale(EN_US).getOrDefault(dialogId, ResolvedChoiceDialog.empty());
            if (!dialog.isEmpty()) {
                return dialog;
            }
        }
        if (!PT_BR.equals(loc)) {
            dialog = loadLocale(PT_BR).getOrDefault(dialogId, ResolvedChoiceDialog.empty());
            if (!dialog.isEmpty()) {
                return dialog;
            }
        }
        return ResolvedChoiceDialog.empty();
    }

    /**
     * The locale passed in is already normalized by get, so cache keys match the file names.
     * readLocale always returns a non-null map, so computeIfAbsent stores every result and reads
     * each file at most once per reload.
     */
    private static Map<String, ResolvedChoiceDialog> loadLocale(String locale) {
        return CACHE.computeIfAbsent(locale, BlaineGymDialogRepository::readLocale);
    }

    private static Map<String, ResolvedChoiceDialog> readLocale(String locale) {
        Map<String, ResolvedChoiceDialog> out = new HashMap<>();
        // Normalizing again is harmless because normalize gives the same result when applied
        // twice.
        Path path = DIR.resolve("dialog_arrays_" + normalize(locale) + ".json");
        if (!Files.exists(path)) {
            return out;
        }
        // Any parse or conversion error is logged. Entries put into out before the failure are
        // kept, so a file broken halfway yields only the dialogs that came before the error. A
        // file that fails entirely yields an empty map, which get() then treats as "not found" and
        // falls back to the next locale.
        try {
            JsonElement root = JsonParser.parseString(Files.readString(path));
            // A root that is neither an object nor an array adds nothing and leaves the map empty,
            // with no log entry.
            if (root.isJsonObject()) {
                parseObjectRoot(out, root.getAsJsonObject());
            } else if (root.isJsonArray()) {
                parseArrayRoot(out, root.getAsJsonArray());
            }
        } catch (Throwable t) {
            CobbleKanto.LOGGER.error("Failed to read Blaine dialog file {}", path, t);
        }
        return out;
    }

    /**
     * Object form: each top-level key is a dialog id mapped to an object. The main lines sit under
     * a key equal to the id itself, or under "main" when that key is absent or empty. Top-level
     * values that are not objects are ignored. Example: {"q1": {"q1": ["Hi"], "answers": {"yes":
     * ["Ok"]}}} yields q1 with main ["Hi"], yes ["Ok"] and an empty no.
     */
    private static void parseObjectRoot(Map<String, ResolvedChoiceDialog> out, JsonObject root) {
        for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
            if (!entry.getValue().isJsonObject()) {
                continue;
            }
            JsonObject node = entry.getValue().getAsJsonObject();
            List<String> main = toList(node.get(entry.getKey()));
            if (main.isEmpty()) {
                main = toList(node.get("main"));
            }
            // An "answers" value that is not an object is ignored, and both branches then come out
            // empty.
            JsonObject answers = node.has("answers") && node.get("answers").isJsonObject()
                    ? node.getAsJsonObject("answers")
                    : null;
            List<String> yes = readBranch(answers, "yes");
            List<String> no = readBranch(answers, "no");
            // A dialog is kept if any one of the three lists has lines, so a dialog with only
            // branch lines is still stored.
            if (main.isEmpty() && yes.isEmpty() && no.isEmpty()) {
                continue;
            }
            out.put(entry.getKey(), new ResolvedChoiceDialog(main, yes, no));
        }
    }

    /**
     * Array form: each element is an object of the form {"<id>": lines, "answers": {...}}.
     * Elements that are not objects, or that contain only an answers key, are skipped. If two
     * elements share an id, the later one replaces the earlier.
     */
    private static void parseArrayRoot(Map<String, ResolvedChoiceDialog> out, JsonArray root) {
        for (JsonElement element : root) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject node = element.getAsJsonObject();
            // The first key other than "answers" names the dialog and holds its main lines.
            String id = null;
            JsonElement idValue = null;
            // Gson's JsonObject keeps keys in insertion order, so "first" means first in the file.
            // Keys are compared to "answers" ignoring case, but the branches below are read only
            // from the exact key "answers".
            for (Map.Entry<String, JsonElement> entry : node.entrySet()) {
                if (!"answers".equalsIgnoreCase(entry.getKey())) {
                    id = entry.getKey();
                    idValue = entry.getValue();
                    break;
                }
            }
            if (id == null) {
                continue;
            }
            List<String> main = toList(idValue);
            JsonObject answers = node.has("answers") && node.get("answers").isJsonObject()
                    ? node.getAsJsonObject("answers")
                    : null;
            List<String> yes = readBranch(answers, "yes");
            List<String> no = readBranch(answers, "no");
            if (main.isEmpty() && yes.isEmpty() && no.isEmpty()) {
                continue;
            }
            out.put(id, new ResolvedChoiceDialog(main, yes, no));
        }
    }

    /**
     * A branch value may be an array or string of lines, or an object that holds them. Object keys
     * are checked in this fixed order: nextdialog, nextDialog, next_dialog, dialog. The first key
     * present wins even if its value yields no lines. An object with none of these keys gives an
     * empty branch.
     */
    private static List<String> readBranch(JsonObject answers, String key) {
        if (answers == null || !answers.has(key)) {
            return Collections.emptyList();
        }
        JsonElement element = answers.get(key);
        if (element.isJsonObject()) {
            JsonObject branch = element.getAsJsonObject();
            if (branch.has("nextdialog")) {
                return toList(branch.get("nextdialog"));
            }
            if (branch.has("nextDialog")) {
                return toList(branch.get("nextDialog"));
            }
            if (branch.has("next_dialog")) {
                return toList(branch.get("next_dialog"));
            }
            if (branch.has("dialog")) {
                return toList(branch.get("dialog"));
            }
            return Collections.emptyList();
        }
        return toList(element);
    }

    /**
     * The returned list may be immutable (the empty list or List.of), so callers should copy
     * before changing it. A missing or null element yields an empty list rather than null.
     */
    private static List<String> toList(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return Collections.emptyList();
        }
        if (element.isJsonArray()) {
            List<String> out = new ArrayList<>();
            for (JsonElement child : element.getAsJsonArray()) {
                // Null entries are dropped, but empty strings are kept, so "" stays as a blank
                // line in the dialog. Numbers and booleans become their text form, for example 5
                // becomes "5". A child that is a JSON object makes getAsString throw, and
                // readLocale catches that.
                if (child != null && !child.isJsonNull()) {
                    out.add(child.getAsString());
                }
            }
            return out;
        }
        // A lone string counts as a one-line list, so "yes": "Ok" and "yes": ["Ok"] give the same
        // result.
        if (element.isJsonPrimitive()) {
            return List.of(element.getAsString());
        }
        return Collections.emptyList();
    }

    /**
     * Example: "EN-US" becomes "en_us". A null or blank locale maps to en_us. Only case and
     * hyphens are changed, so "en" stays "en" and is looked up as its own file.
     */
    public static String normalize(String locale) {
        if (locale == null || locale.isBlank()) {
            return EN_US;
        }
        return locale.toLowerCase(Locale.ROOT).replace('-', '_');
    }

    private static String defaultEnUsJson() {
        // The JSON text is parsed and then re-serialized through GSON to get consistent
        // pretty-printed output. It uses the object-root form, with each id repeated inside its
        // own node and replies under "nextdialog", so it passes back through parseObjectRoot
        // unchanged. A syntax error in this literal would be thrown from ensureFiles.
        return GSON.toJson(JsonParser.parseString("{\n" + "  \"blaine_q1\": {\n" + "    \"blaine_q1\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Get it right, and the door opens to\",\n" + "      \"the next room.\",\n" + "      \"Get it wrong, and face a TRAINER!\",\n" + "      \"\",\n" + "      \"If you want to conserve your\",\n" + "      \"COBBLEMON for the GYM LEADER...\",\n" + "      \"Then get it right!\",\n" + "      \"Here we go!\",\n" + "      \"CATERPIE evolves into METAPOD?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"You're absolutely correct!\",\n" + "          \"\",\n" + "          \"Go on through!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Sorry!\",\n" + "          \"Bad call!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q2\": {\n" + "    \"blaine_q2\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Get it right, and the door opens to\",\n" + "      \"the next room.\",\n" + "      \"Get it wrong, and face a TRAINER!\",\n" + "      \"\",\n" + "      \"If you want to conserve your\",\n" + "      \"COBBLEMON for the GYM LEADER...\",\n" + "      \"Then get it right!\",\n" + "      \"Here we go!\",\n" + "      \"There are nine certified COBBLEMON\",\n" + "      \"LEAGUE BADGES?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Sorry!\",\n" + "          \"Bad call!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"You're absolutely correct!\",\n" + "          \"\",\n" + "          \"Go on through!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q3\": {\n" + "    \"blaine_q3\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Get it right, and the door opens to\",\n" + "      \"the next room.\",\n" + "      \"Get it wrong, and face a TRAINER!\",\n" + "      \"\",\n" + "      \"If you want to conserve your\",\n" + "      \"COBBLEMON for the GYM LEADER...\",\n" + "      \"Then get it right!\",\n" + "      \"Here we go!\",\n" + "      \"CATERPIE evolves three times?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Sorry!\",\n" + "          \"Bad call!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"You're absolutely correct!\",\n" + "          \"\",\n" + "          \"Go on through!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q4\": {\n" + "    \"blaine_q4\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Get it right, and the door opens to\",\n" + "      \"the next room.\",\n" + "      \"Get it wrong, and face a TRAINER!\",\n" + "      \"\",\n" + "      \"If you want to conserve your\",\n" + "      \"COBBLEMON for the GYM LEADER...\",\n" + "      \"Then get it right!\",\n" + "      \"Here we go!\",\n" + "      \"Are electric moves effective\",\n" + "      \"against GROUND-type COBBLEMON?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Sorry!\",\n" + "          \"Bad call!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"You're absolutely correct!\",\n" + "          \"\",\n" + "          \"Go on through!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q5\": {\n" + "    \"blaine_q5\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Get it right, and the door opens to\",\n" + "      \"the next room.\",\n" + "      \"Get it wrong, and face a TRAINER!\",\n" + "      \"\",\n" + "      \"If you want to conserve your\",\n" + "      \"COBBLEMON for the GYM LEADER...\",\n" + "      \"Then get it right!\",\n" + "      \"Here we go!\",\n" + "      \"COBBLEMON of the same kind and level\",\n" + "      \"are not identical?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"You're absolutely correct!\",\n" + "          \"\",\n" + "          \"Go on through!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Sorry!\",\n" + "          \"Bad call!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q6\": {\n" + "    \"blaine_q6\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Get it right, and the door opens to\",\n" + "      \"the next room.\",\n" + "      \"Get it wrong, and face a TRAINER!\",\n" + "      \"\",\n" + "      \"If you want to conserve your\",\n" + "      \"COBBLEMON for the GYM LEADER...\",\n" + "      \"Then get it right!\",\n" + "      \"Here we go!\",\n" + "      \"TM28 contains TOMBSTONY?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Sorry!\",\n" + "          \"Bad call!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"You're absolutely correct!\",\n" + "          \"\",\n" + "          \"Go on through!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  }\n" + "}\n"));
    }

    private static String defaultPtBrJson() {
        // Same ids and structure as the en_us defaults, so fallback between the two locales finds
        // matching dialogs. The file is written with Files.writeString, which uses UTF-8, so
        // accented text is preserved.
        return GSON.toJson(JsonParser.parseString("{\n" + "  \"blaine_q1\": {\n" + "    \"blaine_q1\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Acertou, e a porta abre para\",\n" + "      \"a próxima sala.\",\n" + "      \"Errou, e enfrente um TRAINER!\",\n" + "      \"\",\n" + "      \"Se você quer poupar seus\",\n" + "      \"COBBLEMON para o GYM LEADER...\",\n" + "      \"Então acerte!\",\n" + "      \"Lá vamos nós!\",\n" + "      \"CATERPIE evolui para METAPOD?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Você acertou em cheio!\",\n" + "          \"\",\n" + "          \"Pode passar!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Foi mal!\",\n" + "          \"Escolha errada!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q2\": {\n" + "    \"blaine_q2\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Acertou, e a porta abre para\",\n" + "      \"a próxima sala.\",\n" + "      \"Errou, e enfrente um TRAINER!\",\n" + "      \"\",\n" + "      \"Se você quer poupar seus\",\n" + "      \"COBBLEMON para o GYM LEADER...\",\n" + "      \"Então acerte!\",\n" + "      \"Lá vamos nós!\",\n" + "      \"Existem nove COBBLEMON\",\n" + "      \"LEAGUE BADGES certificadas?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Foi mal!\",\n" + "          \"Escolha errada!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Você acertou em cheio!\",\n" + "          \"\",\n" + "          \"Pode passar!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q3\": {\n" + "    \"blaine_q3\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Acertou, e a porta abre para\",\n" + "      \"a próxima sala.\",\n" + "      \"Errou, e enfrente um TRAINER!\",\n" + "      \"\",\n" + "      \"Se você quer poupar seus\",\n" + "      \"COBBLEMON para o GYM LEADER...\",\n" + "      \"Então acerte!\",\n" + "      \"Lá vamos nós!\",\n" + "      \"CATERPIE evolui três vezes?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Foi mal!\",\n" + "          \"Escolha errada!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Você acertou em cheio!\",\n" + "          \"\",\n" + "          \"Pode passar!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q4\": {\n" + "    \"blaine_q4\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Acertou, e a porta abre para\",\n" + "      \"a próxima sala.\",\n" + "      \"Errou, e enfrente um TRAINER!\",\n" + "      \"\",\n" + "      \"Se você quer poupar seus\",\n" + "      \"COBBLEMON para o GYM LEADER...\",\n" + "      \"Então acerte!\",\n" + "      \"Lá vamos nós!\",\n" + "      \"Golpes elétricos são efetivos\",\n" + "      \"contra COBBLEMON do tipo GROUND?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Foi mal!\",\n" + "          \"Escolha errada!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Você acertou em cheio!\",\n" + "          \"\",\n" + "          \"Pode passar!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q5\": {\n" + "    \"blaine_q5\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Acertou, e a porta abre para\",\n" + "      \"a próxima sala.\",\n" + "      \"Errou, e enfrente um TRAINER!\",\n" + "      \"\",\n" + "      \"Se você quer poupar seus\",\n" + "      \"COBBLEMON para o GYM LEADER...\",\n" + "      \"Então acerte!\",\n" + "      \"Lá vamos nós!\",\n" + "      \"COBBLEMON do mesmo tipo e nível\",\n" + "      \"não são idênticos?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Você acertou em cheio!\",\n" + "          \"\",\n" + "          \"Pode passar!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Foi mal!\",\n" + "          \"Escolha errada!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  },\n" + "  \"blaine_q6\": {\n" + "    \"blaine_q6\": [\n" + "      \"COBBLEMON Quiz!\",\n" + "      \"\",\n" + "      \"Acertou, e a porta abre para\",\n" + "      \"a próxima sala.\",\n" + "      \"Errou, e enfrente um TRAINER!\",\n" + "      \"\",\n" + "      \"Se você quer poupar seus\",\n" + "      \"COBBLEMON para o GYM LEADER...\",\n" + "      \"Então acerte!\",\n" + "      \"Lá vamos nós!\",\n" + "      \"TM28 contém TOMBSTONE?\"\n" + "    ],\n" + "    \"answers\": {\n" + "      \"yes\": {\n" + "        \"nextdialog\": [\n" + "          \"Foi mal!\",\n" + "          \"Escolha errada!\"\n" + "        ]\n" + "      },\n" + "      \"no\": {\n" + "        \"nextdialog\": [\n" + "          \"Você acertou em cheio!\",\n" + "          \"\",\n" + "          \"Pode passar!\"\n" + "        ]\n" + "      }\n" + "    }\n" + "  }\n" + "}\n"));
    }

    /**
     * Holds the main lines and the two reply branches. The lists are stored as given, so callers
     * receive the repository's cached lists directly.
     */
    public record ResolvedChoiceDialog(List<String> main, List<String> yes, List<String> no) {
        public static ResolvedChoiceDialog empty() {
            // Built from immutable empty lists, so a caller cannot fill in an empty result by
            // mistake.
            return new ResolvedChoiceDialog(Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }

        public boolean isEmpty() {
            // True only when all three lists are empty. This is the test get uses to decide
            // whether to move on to the next locale.
            return main.isEmpty() && yes.isEmpty() && no.isEmpty();
        }
    }
}
