/*
 * Resets the window title to "Minecraft", fires the client-started event, and checks that the mod
 * renames the window and reports on standard error that no icons were found under
 * assets/minecraft/icons/. System.err is swapped for a buffer only while the event runs and is
 * restored in finally, so other tests keep the real stream.
 */
package net.briretra.cobblekanto.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

import org.junit.jupiter.api.Test;

class WindowTitleTest {
    @Test
    void clientStartSetsTheTitleAndFindsNoMinecraftIcons() {
        ExampleHost host = HostSession.host();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream systemErr = System.err;
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        try {
            // The host already set the title at start, so it is reset first to show that the event
            // itself sets it.
            host.client.method_22683().method_24286("Minecraft");
            ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(host.client);
        } finally {
            System.setErr(systemErr);
        }
        assertEquals("CobbleKanto", host.client.method_22683().getTitle());
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("Ícones não encontrados em assets/minecraft/icons/."));
    }
}
