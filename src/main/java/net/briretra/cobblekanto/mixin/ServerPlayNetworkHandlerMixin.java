/*
 * Turns a jump made while standing on an elevator block into an elevator teleport by watching
 * player movement packets on the server. The last reported position is tracked per player. A
 * single packet that moves the player more than 2 blocks starts a 6-tick window in which jumps are
 * ignored. Outside that window, a packet that no longer reports ground contact, while the server
 * still has the player grounded, counts as a jump. The block just below the feet is then checked.
 */
package net.briretra.cobblekanto.mixin;

import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.briretra.cobblekanto.block.CKBlocks;
import net.briretra.cobblekanto.block.custom.ElevatorBlock;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2828;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3244.class)
public class ServerPlayNetworkHandlerMixin {

    @Shadow
    public class_3222 field_14140;

    /**
     * Both maps are static, so every handler shares them, keyed by player UUID. One holds the last
     * position seen, the other the world tick before which jumps are ignored.
     */
    private static final Map<UUID, class_243> ck$lastPos = new WeakHashMap<>();
    private static final Map<UUID, Long> ck$ignoreJumpUntilTick = new WeakHashMap<>();

    /**
     * Injected after the handler's hand-off to the server thread, so the maps above and the world
     * are only touched there.
     */
    @Inject(method = "onPlayerMove", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/NetworkThreadUtils;forceMainThread(Lnet/minecraft/network/packet/Packet;Lnet/minecraft/network/listener/PacketListener;Lnet/minecraft/server/world/ServerWorld;)V", shift = At.Shift.AFTER))
    private void cobblekanto$elevatorJump(class_2828 packet, CallbackInfo ci) {
        if (this.field_14140 == null) return;

        if (!(this.field_14140.method_37908() instanceof class_3218 world)) return;

        UUID id = this.field_14140.method_5667();
        long now = world.method_8510();
        Long ignoreUntil = ck$ignoreJumpUntilTick.get(id);
        // Positions are still recorded inside the window, so the first packet after it is compared
        // with a recent position rather than one from before the large move.
        if (ignoreUntil != null && ignoreUntil > now) {
            if (packet.method_36171()) {
                ck$lastPos.put(id, new class_243(packet.method_12269(this.field_14140.method_23317()), packet.method_12268(this.field_14140.method_23318()), packet.method_12274(this.field_14140.method_23321())));
            }
            return;
        }

        // When this packet flag is set, the new position is built from the packet's coordinate
        // getters and becomes the stored last position.
        if (packet.method_36171()) {
            class_243 newPos = new class_243(packet.method_12269(this.field_14140.method_23317()), packet.method_12268(this.field_14140.method_23318()), packet.method_12274(this.field_14140.method_23321()));
            class_243 last = ck$lastPos.get(id);
            ck$lastPos.put(id, newPos);
            if (last != null) {
                double dx = newPos.field_1352 - last.field_1352;
                double dy = newPos.field_1351 - last.field_1351;
                double dz = newPos.field_1350 - last.field_1350;
                double distSq = dx * dx + dy * dy + dz * dz;
                // A large jump in position (e.g. a teleport) suppresses jump detection for a few ticks
                if (distSq > 4.0) {
                    ck$ignoreJumpUntilTick.put(id, now + 6L);
                    return;
                }
            }
        }

        // The player must be on the ground, and packets that still report the player on the ground
        // are ignored, so only a jump goes on.
        if (!this.field_14140.method_24828()) return;
        if (packet.method_12273()) return;

        // The position is taken 0.05 below the feet, so a player standing exactly at y = 65.0
        // tests the block at y = 64.
        class_2338 elevatorPos = class_2338.method_49637(this.field_14140.method_23317(), this.field_14140.method_23318() - 0.05, this.field_14140.method_23321());

        if (!world.method_8320(elevatorPos).method_27852(CKBlocks.BLOCKELEVATOR)) return;

        ElevatorBlock.tryTeleport(this.field_14140, world, elevatorPos, true);
    }
}
