/*
 * Lets NPCs whose variable isaggressive reads numerically as exactly 1.0 start battles on their
 * own. On each server tick, an NPC not already battling gathers nearby players who are in no
 * battle and whom it has not yet battled. It picks the closest one and starts a player-versus-NPC
 * battle, unless that player is in creative mode. A successful start records the player's UUID, so
 * each NPC battles a given player at most once.
 */
package net.briretra.cobblekanto.mixin;

import com.bedrockk.molang.runtime.value.MoValue;
import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.battles.BattleBuilder;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleStartResult;
import com.cobblemon.mod.common.entity.npc.NPCEntity;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1934;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(NPCEntity.class)
public abstract class NPCEntityMixin {

    /**
     * Holds the UUIDs of players this NPC has battled, one set per entity instance. It is filled
     * only when a battle actually starts.
     */
    @Unique
    private final Set<UUID> battledPlayers = new HashSet<>();

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        NPCEntity npc = (NPCEntity) (Object) this;

        // Client-side worlds return here, so battles are started and the set is updated only on
        // the server.
        if (npc.method_37908().method_8608()) {
            return;
        }

        NPCClass npcClass = npc.getNpc();

        MoValue isAggressiveValue = npcClass.getVariables().get("isaggressive");
        // A missing variable, or any other numeric value such as 0.0 from a false flag, leaves the
        // NPC passive.
        if (isAggressiveValue == null || isAggressiveValue.asDouble() != 1.0) {
            return;
        }

        if (npc.isInBattle()) return;

        class_3218 world = (class_3218) npc.method_37908();
        // Looks in a 10-block box centred on the NPC (5 blocks each way) and keeps only players
        // not already in a battle and not yet challenged by this NPC, so one who has had a battle
        // does not stand in the way of the others.
        List<class_3222> players = world.method_8390(
                class_3222.class,
                new class_238(
                        npc.method_23317() - 5,
                        npc.method_23318() - 5,
                        npc.method_23321() - 5,
                        npc.method_23317() + 5,
                        npc.method_23318() + 5,
                        npc.method_23321() + 5
                ),
                player -> BattleRegistry.getBattleByParticipatingPlayer(player) == null && !battledPlayers.contains(player.method_5667())
        );


        if (players.isEmpty()) return;

        // Players are compared by their squared distance from the NPC. Only the closest is
        // considered, so if that player is in creative mode, no one is challenged this tick.
        class_3222 nearestPlayer = players.stream()
                .min(Comparator.comparingDouble(npc::method_5858))
                .orElse(null);

        if (nearestPlayer == null) return;

        // Players in creative mode are skipped.
        if (nearestPlayer.field_13974.method_14257() == class_1934.field_9220) return;

        BattleStartResult result = BattleBuilder.INSTANCE.pvn(nearestPlayer, npc);
        result.ifSuccessful(battle -> {
            battledPlayers.add(nearestPlayer.method_5667());
            return null;
        });
    }
}
