/*
 * Exercises the /cobblekanto spawn commands and SpawnConfig on the shared host: setting the spawn
 * as an operator, going there, the admin gating of set and spawncommand, an unknown spawn
 * dimension, and a spawn file that fails to parse. Each test first moves the player away so that a
 * teleport shows in its position. Afterwards the player, the config or the file is restored,
 * because the host and config are shared.
 */
package net.briretra.cobblekanto.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.minecraft.class_2960;

import org.junit.jupiter.api.Test;

class SpawnCommandTest {
    @Test
    void adminSetsTheSpawnAndGoTakesThePlayerToTheBlockCentre() {
        ExampleHost host = HostSession.host();
        host.player.setPosition(700.5, 64, 700.5);
        // Block coordinates 10 70 -5 become the block centre on arrival: x and z get 0.5 added
        // (10.5 and -4.5) while y stays 70.0, as the asserts and the info line show.
        String out = HostSession.run("op", "/cobblekanto spawn set 10 70 -5", "deop", "/cobblekanto spawn go");
        assertTrue(out.contains("[chat] [CobbleKanto] Spawn set to minecraft:overworld 10 70 -5"));
        assertEquals(10.5, host.player.method_23317());
        assertEquals(70.0, host.player.method_23318());
        assertEquals(-4.5, host.player.method_23321());
        assertTrue(HostSession.run("/cobblekanto spawn info").contains("Spawn: minecraft:overworld 10.5 70.0 -4.5"));
        host.player.setPosition(0.5, 64, 0.5);
    }

    @Test
    void gatingAndUnknownDimension() throws Exception {
        ExampleHost host = HostSession.host();
        host.player.setPosition(700.5, 64, 700.5);
        assertFalse(HostSession.run("deop", "/cobblekanto spawn set 1 2 3").contains("Spawn set"), "set is for admins");
        // Without op the command changes nothing; the next line checks that the flag is still on.
        assertFalse(HostSession.run("/cobblekanto spawncommand false").contains("set to false"), "so is spawncommand");
        assertTrue(SpawnConfig.spawnCommandEnabled());
        HostSession.run("/spawn");
        // /spawn answers because it was registered while the flag was on at start; turning the
        // flag off below only asks for a restart.
        assertEquals(SpawnConfig.x(), host.player.method_23317(), "/spawn, registered while enabled at start");
        try {
            assertTrue(HostSession.run("op", "/cobblekanto spawncommand false").contains("Restart the server"));
            assertFalse(SpawnConfig.spawnCommandEnabled());
        } finally {
            SpawnConfig.setSpawnCommandEnabled(true);
        }

        // No loaded world has this dimension id, so go must fail with the not-found message;
        // finally writes back the overworld spawn 10.5 70 -4.5.
        SpawnConfig.set(class_2960.method_60655("kantobiomes", "nowhere"), 1, 2, 3, 0, 0);
        try {
            assertTrue(HostSession.run("deop", "/cobblekanto spawn go").contains("Spawn dimension not found: kantobiomes:nowhere"));
        } finally {
            SpawnConfig.set(class_2960.method_60655("minecraft", "overworld"), 10.5, 70, -4.5, 0, 0);
            host.player.setPosition(0.5, 64, 0.5);
        }
    }

    @Test
    void aSpawnFileThatFailsToParseGivesDefaultsAndIsKept() throws Exception {
        Path config = Path.of("config", "cobblekanto", "spawn.json");
        String saved = Files.readString(config);
        // The private static loaded flag is cleared by reflection so that ensureLoaded reads the
        // file again.
        Field loaded = SpawnConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        try {
            Files.writeString(config, "{\"x\": 10, \"y\": oops}");
            loaded.set(null, false);
            SpawnConfig.ensureLoaded(HostSession.host().server);
            // x is 516.5 rather than the file's 10, so the whole file is rejected and not just its
            // bad field; the next line checks that the broken text is left on disk as written.
            assertEquals(516.5, SpawnConfig.x());
            assertEquals("{\"x\": 10, \"y\": oops}", Files.readString(config));
        } finally {
            Files.writeString(config, saved);
            loaded.set(null, false);
            SpawnConfig.ensureLoaded(HostSession.host().server);
        }
    }
}
