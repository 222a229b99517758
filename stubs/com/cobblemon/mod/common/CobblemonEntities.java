// Stand-in for Cobblemon's CobblemonEntities: the entity types cobblemon:pokemon and cobblemon:npc.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.entity.npc.NPCEntity;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class CobblemonEntities {
    public static final class_1299<PokemonEntity> POKEMON = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("cobblemon", "pokemon"),
            class_1299.class_1300.<PokemonEntity>method_5903(PokemonEntity::new, class_1311.field_17715).method_17687(0.6f, 1.0f).build());

    public static final class_1299<NPCEntity> NPC = class_2378.method_10230(class_7923.field_41177,
            class_2960.method_60655("cobblemon", "npc"),
            class_1299.class_1300.<NPCEntity>method_5903(NPCEntity::new, class_1311.field_17715).method_17687(0.6f, 1.8f).build());

    private CobblemonEntities() {
    }
}
