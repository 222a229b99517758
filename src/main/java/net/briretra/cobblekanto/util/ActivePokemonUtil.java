package net.briretra.cobblekanto.util;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.activestate.ActivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.SentOutState;

import net.minecraft.class_3222;

/**
 * Party lookups that return null both when the player has no party store and when no member
 * matches.
 */
public class ActivePokemonUtil {

    /**
     * Retorna o Pokémon que está fora da Pokébola (o primeiro SentOutState).
     *
     * @param player O jogador.
     * @return O Pokémon ativo, ou null se nenhum estiver ativo.
     */
    public static Pokemon getActiveOutPokemon(class_3222 player) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore == null) {
            return null;
        }

        // Scans slots in order, so the lowest-index sent-out member wins when several match.
        for (int i = 0; i < partyStore.size(); i++) {
            Pokemon pokemon = partyStore.get(i);
            if (pokemon != null && pokemon.getState() instanceof SentOutState) {
                return pokemon;
            }
        }
        return null;
    }

    /**
     * Retorna a entidade Pokémon ativa (o primeiro SentOutState).
     *
     * @param player O jogador.
     * @return A entidade do Pokémon ativo, ou null se nenhum estiver ativo.
     */
    public static PokemonEntity getActiveOutPokemonEntity(class_3222 player) {
        Pokemon activePokemon = getActiveOutPokemon(player);
        // The state is checked again because it can change between the scan and this read; the
        // pattern binding also gives the entity getter.
        if (activePokemon != null && activePokemon.getState() instanceof SentOutState sentOutState) {
            return sentOutState.getEntity();
        }
        return null;
    }

    /**
     * Retorna o Pokémon selecionado (o primeiro ActivePokemonState).
     *
     * @param player O jogador.
     * @return O Pokémon selecionado, ou null se nenhum estiver selecionado.
     */
    public static Pokemon getSelectedPokemon(class_3222 player) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore == null) {
            return null;
        }

        // Any ActivePokemonState counts here, so a sent-out member also matches; the first match
        // in slot order is returned.
        for (int i = 0; i < partyStore.size(); i++) {
            Pokemon pokemon = partyStore.get(i);
            if (pokemon != null && pokemon.getState() instanceof ActivePokemonState) {
                return pokemon;
            }
        }
        return null;
    }

    /**
     * Retorna o Pokémon em um slot específico da party.
     *
     * @param player O jogador.
     * @param slot O slot (0-5).
     * @return O Pokémon no slot, ou null se vazio.
     */
    public static Pokemon getPokemonInSlot(class_3222 player, int slot) {
        PlayerPartyStore partyStore = Cobblemon.INSTANCE.getStorage().getParty(player);
        if (partyStore == null) {
            return null;
        }

        // The slot is passed straight to the party store with no range check of its own.
        return partyStore.get(slot);
    }
}
