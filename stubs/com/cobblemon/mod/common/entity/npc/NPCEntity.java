// Stand-in for Cobblemon's NPCEntity: a mob with an NPC class and, while battling, a battle id.
package com.cobblemon.mod.common.entity.npc;

import com.cobblemon.mod.common.api.npc.NPCClass;
import com.cobblemon.mod.common.battles.BattleRegistry;
import java.util.UUID;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_3218;

public class NPCEntity extends class_1296 {
    private NPCClass npc = new NPCClass();
    private UUID battleId;

    public NPCEntity(class_1299<? extends NPCEntity> type, class_1937 world) {
        super(type, world);
    }

    public NPCClass getNpc() {
        return npc;
    }

    public void setNpc(NPCClass npc) {
        this.npc = npc;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    public boolean isInBattle() {
        return BattleRegistry.getBattle(battleId) != null;
    }

    // createChild: NPCs have no young.
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }
}
