// Stand-in for Cobblemon's Pokemon: one Pokémon's data (species, level, shiny, gender, aspects, owner, moves, state).
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.api.moves.MoveSet;
import com.cobblemon.mod.common.api.moves.MoveTemplate;
import com.cobblemon.mod.common.pokemon.activestate.InactivePokemonState;
import com.cobblemon.mod.common.pokemon.activestate.PokemonState;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class Pokemon {
    private Species species;
    private int level;
    private boolean shiny;
    private Gender gender = Gender.MALE;
    private final Set<String> aspects = new HashSet<>();
    private UUID ownerUUID;
    private boolean uncatchable;
    private final MoveSet moveSet = new MoveSet();
    private PokemonState state = new InactivePokemonState();

    public Pokemon(Species species, int level) {
        this.species = species;
        this.level = level;
    }

    public Species getSpecies() {
        return species;
    }

    public FormData getForm() {
        return species.getStandardForm();
    }

    public int getLevel() {
        return level;
    }

    public boolean getShiny() {
        return shiny;
    }

    public void setShiny(boolean shiny) {
        this.shiny = shiny;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public Set<String> getAspects() {
        return aspects;
    }

    public void setOwnerUUID(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public boolean isPlayerOwned() {
        return ownerUUID != null;
    }

    public boolean isUncatchable() {
        return uncatchable;
    }

    public void setUncatchable(boolean uncatchable) {
        this.uncatchable = uncatchable;
    }

    public MoveSet getMoveSet() {
        return moveSet;
    }

    public PokemonState getState() {
        return state;
    }

    // Fills the move set with the latest level-up moves up to the current level (at most four).
    public void initializeMoveset(boolean preferLatest) {
        // preferLatest is ignored in this stub, so the newest moves are always taken; Cobblemon
        // picks at random among the learnable moves when it is false.
        List<MoveTemplate> known = new ArrayList<>();
        for (Map.Entry<Integer, List<MoveTemplate>> entry : getForm().getMoves().getLevelUpMoves().entrySet()) {
            if (entry.getKey() <= level) {
                known.addAll(entry.getValue());
            }
        }
        List<MoveTemplate> chosen = known.subList(Math.max(0, known.size() - 4), known.size());
        moveSet.clear();
        for (int i = 0; i < chosen.size(); i++) {
            moveSet.setMove(i, chosen.get(i).create());
        }
        moveSet.update();
    }

    @Override
    public String toString() {
        return species.getName() + " Lv. " + level + (shiny ? " (shiny)" : "");
    }
}
