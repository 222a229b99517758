// Stand-in for Cobblemon Raid Dens' RaidEvents: the RAID_END and REWARD_POKEMON observables the mod's
// RaidDensBridge finds by reflection. A host emits RAID_END.emit(new RaidEndEvent(player, true, null, boss)) and
// then REWARD_POKEMON.emit(new RewardPokemonEvent(player, pokemon)), giving the reward only if not cancelled.
package com.necro.raid.dens.common.events;

import com.cobblemon.mod.common.api.events.Cancelable;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.reactive.EventObservable;
import com.cobblemon.mod.common.pokemon.Pokemon;
import net.minecraft.class_3222;

public final class RaidEvents {
    public static final EventObservable<RaidEndEvent> RAID_END = new EventObservable<>();
    public static final EventObservable<RewardPokemonEvent> REWARD_POKEMON = new EventObservable<>();

    private RaidEvents() {
    }

    // The raid boss: its properties make the reward Pokémon.
    public static class RaidBoss {
        private final PokemonProperties properties;

        public RaidBoss(PokemonProperties properties) {
            this.properties = properties;
        }

        public Pokemon getRewardPokemon(class_3222 player) {
            return properties.create();
        }
    }

    // A raid ended; pokemon may be null, in which case listeners build it from the boss.
    public static class RaidEndEvent {
        private final class_3222 player;
        private final boolean win;
        private final Pokemon pokemon;
        private final RaidBoss raidBoss;

        public RaidEndEvent(class_3222 player, boolean win, Pokemon pokemon, RaidBoss raidBoss) {
            this.player = player;
            this.win = win;
            this.pokemon = pokemon;
            this.raidBoss = raidBoss;
        }

        public class_3222 getPlayer() {
            return player;
        }

        public boolean isWin() {
            return win;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }

        public RaidBoss getRaidBoss() {
            return raidBoss;
        }
    }

    // The default reward Pokémon is about to be given; cancel() withholds it.
    public static class RewardPokemonEvent extends Cancelable {
        private final class_3222 player;
        private final Pokemon pokemon;

        public RewardPokemonEvent(class_3222 player, Pokemon pokemon) {
            this.player = player;
            this.pokemon = pokemon;
        }

        public class_3222 getPlayer() {
            return player;
        }

        public Pokemon getPokemon() {
            return pokemon;
        }
    }
}
