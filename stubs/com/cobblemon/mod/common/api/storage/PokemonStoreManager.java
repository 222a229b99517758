// Stand-in for Cobblemon's PokemonStoreManager: one party per player, created on first use.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_3222;

public class PokemonStoreManager {
    private final Map<UUID, PlayerPartyStore> parties = new HashMap<>();

    public PlayerPartyStore getParty(class_3222 player) {
        return getParty(player.method_5667());
    }

    public PlayerPartyStore getParty(UUID playerUUID) {
        // Parties live only in memory in this stub, while Cobblemon loads them from player data
        // and saves them back.
        return parties.computeIfAbsent(playerUUID, id -> new PlayerPartyStore());
    }
}
