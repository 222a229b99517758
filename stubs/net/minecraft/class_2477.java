// Stand-in for Minecraft's Language (class_2477): the en_us translations, read from every
// assets/<namespace>/lang/en_us.json found on the class path.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class class_2477 {
    private static final Pattern LANG_FILE = Pattern.compile("assets/[^/]+/lang/en_us\\.json");
    /**
     * Built once from the class path and never replaced, while the game's Language can be swapped
     * through setInstance.
     */
    private static volatile class_2477 instance;

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    public static class_2477 getInstance() {
        if (instance == null) {
            synchronized (class_2477.class) {
                if (instance == null) instance = new class_2477(load());
            }
        }
        return instance;
    }

    // The translation, or null when no file has the key.
    public String get(String key) {
        // An absent key gives null here, whereas the game's Language.get falls back to the key
        // itself, so a lookup never comes back null there.
        return key == null ? null : translations.get(key);
    }

    /**
     * Reads the en_us.json of every namespace found, later roots overwriting earlier keys, whereas
     * vanilla's default Language loads only the minecraft namespace's file.
     */
    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        Set<File> roots = new LinkedHashSet<>();
        for (String entry : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            if (!entry.isEmpty()) roots.add(new File(entry).getAbsoluteFile());
        }
        // Test runners may hide the class path behind a manifest jar: ask the class loader too.
        try {
            ClassLoader loader = class_2477.class.getClassLoader();
            Enumeration<URL> urls = loader.getResources("assets");
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    roots.add(new File(url.toURI()).getParentFile().getAbsoluteFile());
                } else if (url.openConnection() instanceof JarURLConnection jar) {
                    roots.add(new File(jar.getJarFileURL().toURI()).getAbsoluteFile());
                }
            }
        } catch (IOException | URISyntaxException | RuntimeException e) {
            // Fall back to the class path entries alone.
        }
        for (File file : roots) {
            try {
                if (file.isDirectory()) {
                    Path assets = file.toPath().resolve("assets");
                    if (!Files.isDirectory(assets)) continue;
                    try (Stream<Path> namespaces = Files.list(assets)) {
                        for (Path ns : (Iterable<Path>) namespaces::iterator) {
                            Path lang = ns.resolve("lang").resolve("en_us.json");
                            if (Files.isRegularFile(lang)) {
                                try (InputStream in = Files.newInputStream(lang)) {
                                    read(in, map);
                                }
                            }
                        }
                    }
                } else if (file.isFile() && file.getName().endsWith(".jar")) {
                    try (ZipFile zip = new ZipFile(file)) {
                        Enumeration<? extends ZipEntry> entries = zip.entries();
                        while (entries.hasMoreElements()) {
                            ZipEntry z = entries.nextElement();
                            if (LANG_FILE.matcher(z.getName()).matches()) {
                                try (InputStream in = zip.getInputStream(z)) {
                                    read(in, map);
                                }
                            }
                        }
                    }
                }
            } catch (IOException | RuntimeException e) {
                // An unreadable entry just adds no translations.
            }
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) {
        JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (!root.isJsonObject()) return;
        JsonObject obj = root.getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
            if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
        }
    }
}
