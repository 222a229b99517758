// Stand-in for Cobblemon's UncatchableProperty: the "uncatchable" flag property.
package com.cobblemon.mod.common.pokemon.properties;

import com.cobblemon.mod.common.api.properties.CustomPokemonProperty;

public final class UncatchableProperty {
    public static final UncatchableProperty INSTANCE = new UncatchableProperty();

    private UncatchableProperty() {
    }

    public CustomPokemonProperty uncatchable() {
        return pokemon -> pokemon.setUncatchable(true);
    }

    public CustomPokemonProperty catchable() {
        return pokemon -> pokemon.setUncatchable(false);
    }
}
