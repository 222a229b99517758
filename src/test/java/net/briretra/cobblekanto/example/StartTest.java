/*
 * Checks that starting the shared host ran the client, server and Jade entrypoints: the window
 * title is set, a Jade provider exists for CobbleSpawnerBlock, the player is on the server's
 * player list, and a chat command answers.
 */
package net.briretra.cobblekanto.example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.briretra.cobblekanto.block.custom.CobbleSpawnerBlock;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void hostLoadsEveryEntrypointAndJoinsThePlayer() {
        ExampleHost host = HostSession.host();

        assertEquals("CobbleKanto", host.client.method_22683().getTitle());
        assertTrue(host.jadeProviders.containsKey(CobbleSpawnerBlock.class));
        assertTrue(host.server.method_3760().method_14571().contains(host.player));
        assertTrue(HostSession.run("/timer off").contains("[chat] Event timer hidden."));
    }
}
