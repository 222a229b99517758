package net.briretra.cobblekanto.example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The one example host the tests share: the mod keeps its registries and listeners in static state, so it is
 * started once per test JVM, as the game starts it once.
 */
public final class HostSession {
    /**
     * One buffer gathers all host output; run() empties it at the start of each call.
     */
    private static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static ExampleHost host;

    private HostSession() {
    }

    public static synchronized ExampleHost host() {
        if (host == null) {
            // Surefire runs in target/test-run, the game folder whose config/ the mod reads and writes.
            Path config = Path.of("config");
            // Sorted in reverse so files go before their folders; an empty config/ makes the mod
            // write its defaults.
            try (Stream<Path> old = Files.exists(config) ? Files.walk(config) : Stream.empty()) {
                old.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            host = ExampleHost.start("Steve", false, new PrintStream(OUTPUT, true, StandardCharsets.UTF_8));
        }
        return host;
    }

    /** Runs the actions, one a line, and returns what they printed. */
    public static synchronized String run(String... lines) {
        host();
        // Reset first so the result holds only what these lines printed; both methods are
        // synchronized because they share the buffer.
        OUTPUT.reset();
        for (String line : lines) {
            host.handle(line);
        }
        return OUTPUT.toString(StandardCharsets.UTF_8);
    }
}
