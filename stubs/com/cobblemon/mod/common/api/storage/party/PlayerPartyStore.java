// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.UUID;

public class PlayerPartyStore {
    private final UUID playerUUID;
    private final Pokemon[] slots = new Pokemon[6];

    public PlayerPartyStore(UUID playerUUID) {
        this.playerUUID = playerUUID;
    }

    public int size() {
        return slots.length;
    }

    public Pokemon get(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : null;
    }

    public void set(int slot, Pokemon pokemon) {
        slots[slot] = pokemon;
        if (pokemon != null) {
            pokemon.setOwnerUUID(playerUUID);
        }
    }
}
