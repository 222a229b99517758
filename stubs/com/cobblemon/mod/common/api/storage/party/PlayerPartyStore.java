// Stand-in for Cobblemon's PlayerPartyStore: a player's six party slots (always empty: nothing here puts a
// Pokémon in a party).
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.pokemon.Pokemon;

public class PlayerPartyStore {
    public int size() {
        return 6;
    }

    public Pokemon get(int slot) {
        return null;
    }
}
