// Stand-in for Cobblemon's PokemonEntity: a mob that holds its Pokemon, its battle id, busy locks and riding controller.
package com.cobblemon.mod.common.entity.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.riding.behaviour.RidingController;
import com.cobblemon.mod.common.pokemon.Pokemon;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3218;

public class PokemonEntity extends class_1296 {
    private final Pokemon pokemon;
    private UUID battleId;
    private final List<Object> busyLocks = new ArrayList<>();
    private final RidingController ridingController = new RidingController();

    // Entity-type factory: a level 10 Bulbasaur.
    public PokemonEntity(class_1299<? extends PokemonEntity> type, class_1937 world) {
        this(world, new Pokemon(PokemonSpecies.INSTANCE.getByName("bulbasaur"), 10), type);
    }

    public PokemonEntity(class_1937 world, Pokemon pokemon) {
        this(world, pokemon, CobblemonEntities.POKEMON);
    }

    public PokemonEntity(class_1937 world, Pokemon pokemon, class_1299<? extends PokemonEntity> type) {
        super(type, world);
        this.pokemon = pokemon;
    }

    public Pokemon getPokemon() {
        return pokemon;
    }

    public UUID getBattleId() {
        return battleId;
    }

    public void setBattleId(UUID battleId) {
        this.battleId = battleId;
    }

    public List<Object> getBusyLocks() {
        return busyLocks;
    }

    public boolean isBusy() {
        return !busyLocks.isEmpty();
    }

    public boolean isUncatchable() {
        return pokemon.isUncatchable();
    }

    public RidingController getRidingController() {
        return ridingController;
    }

    // getDisplayName: the species name.
    @Override
    public class_2561 method_5477() {
        // Always the species name in this stub; Cobblemon shows the nickname when the Pokémon has
        // one.
        return class_2561.method_43470(pokemon.getSpecies().getName());
    }

    // createChild: Pokémon do not breed as entities.
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        return null;
    }
}
