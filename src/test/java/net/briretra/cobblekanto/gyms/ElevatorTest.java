/*
 * Checks elevator blocks on the shared host: sneaking on one moves the player down to the next
 * elevator below, and ElevatorBlock.tryTeleport with its last flag true moves up to the nearest
 * elevator above that has two free blocks over it, with a cooldown between moves. Each test uses
 * its own column of elevators six blocks apart. standUp ends sneaking and moves the player back
 * after each test.
 */
package net.briretra.cobblekanto.gyms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.briretra.cobblekanto.block.custom.ElevatorBlock;
import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.minecraft.class_2338;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ElevatorTest {
    @AfterEach
    void standUp() {
        HostSession.run("sneak off", "move 0 64 0");
    }

    @Test
    void sneakingOnAnElevatorTakesThePlayerDownOncePerCooldown() {
        // Elevators at y 58, 64 and 70, with the player standing on the top one at y 71.
        HostSession.run("tick 10", "place cobblekanto:blockelevator 805 58 800", "place cobblekanto:blockelevator 805 64 800",
                "place cobblekanto:blockelevator 805 70 800", "move 805 71 800");
        // Standing without sneaking does nothing.
        assertFalse(HostSession.run("tick").contains("Steve is at"));
        // Sneaking lands one block above the elevator below: 64 + 1 = 65.
        assertTrue(HostSession.run("sneak on", "tick").contains("Steve is at 805 65 800"));
        // Nine more ticks are still within the cooldown; the tenth allows the next drop to 58 + 1
        // = 59.
        assertFalse(HostSession.run("tick 9").contains("Steve is at"));
        assertTrue(HostSession.run("tick").contains("Steve is at 805 59 800"));
    }

    @Test
    void theTargetIsTheNearestElevatorWithTwoFreeBlocksAbove() {
        ExampleHost host = HostSession.host();
        HostSession.run("place cobblekanto:blockelevator 810 64 800", "place cobblekanto:blockelevator 810 70 800",
                "place cobblekanto:blockelevator 810 76 800", "move 810 65 800", "tick 10");
        // The jump (ServerPlayNetworkHandlerMixin) goes up to the nearest one above.
        assertTrue(ElevatorBlock.tryTeleport(host.player, host.server.method_30002(), new class_2338(810, 64, 800), true));
        assertEquals(new class_2338(810, 71, 800), host.player.method_24515());
        // Again at once: the cooldown holds.
        assertFalse(ElevatorBlock.tryTeleport(host.player, host.server.method_30002(), new class_2338(810, 70, 800), true));
        // Not standing on the origin, or no room above the target: nothing.
        HostSession.run("tick 10", "place stone 810 78 800");
        assertFalse(ElevatorBlock.tryTeleport(host.player, host.server.method_30002(), new class_2338(810, 64, 800), true));
        assertFalse(ElevatorBlock.tryTeleport(host.player, host.server.method_30002(), new class_2338(810, 70, 800), true));
        assertEquals(new class_2338(810, 71, 800), host.player.method_24515());
    }
}
