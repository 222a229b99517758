// Stand-in for Cobblemon's BattleStartResult: the started battle, or the reason it could not start.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Errors here are plain strings, while Cobblemon reports a failed start as error objects.
 */
public class BattleStartResult {
    private final PokemonBattle battle;
    private final String error;

    private BattleStartResult(PokemonBattle battle, String error) {
        this.battle = battle;
        this.error = error;
    }

    public static BattleStartResult success(PokemonBattle battle) {
        return new BattleStartResult(battle, null);
    }

    public static BattleStartResult error(String error) {
        return new BattleStartResult(null, error);
    }

    public BattleStartResult ifSuccessful(Function1<? super PokemonBattle, Unit> action) {
        if (battle != null) {
            action.invoke(battle);
        }
        return this;
    }
}
