package net.briretra.cobblekanto.entity.ai;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.minecraft.class_1352;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_5134;

/**
 * Pull-back behavior: when a pokemon drifts too far from its spawner,
 * path back toward the spawner origin.
 *
 * The start distance is larger than the stop distance so the goal does not
 * flicker on/off each tick when the pokemon is right at the edge.
 */
public class ReturnToSpawnerGoal extends class_1352 {

    /**
     * Target absolute movement speed; it is divided by the pokemon's own speed attribute to get a
     * navigation multiplier.
     */
    private static final double DESIRED_ABSOLUTE_SPEED = 0.23;
    private static final double MIN_NAV_SPEED = 0.05;

    private final PokemonEntity pokemon;
    private final class_2338 spawnerPos;
    private final double maxNavSpeed;
    private final int spawnRange;

    private final double startDistanceSquared;
    private final double stopDistanceSquared;

    public ReturnToSpawnerGoal(PokemonEntity pokemon, class_2338 spawnerPos, int spawnRange, double maxNavSpeed) {
        this.pokemon = pokemon;
        this.spawnerPos = spawnerPos;
        // A range below 1 is raised to 1 so the distance thresholds stay positive.
        this.spawnRange = Math.max(1, spawnRange);
        this.maxNavSpeed = maxNavSpeed;
        // Start and stop distances differ, which gives hysteresis. For range 10, the goal starts
        // beyond 12 blocks and stops within 6.5. For range 1, it starts beyond 3 and stops within
        // 2.
        double distStart = this.spawnRange + 2.0;
        double distStop = Math.max(2.0, this.spawnRange * 0.65);
        this.startDistanceSquared = distStart * distStart;
        this.stopDistanceSquared = distStop * distStop;
    }

    @Override
    public boolean method_6264() {
        // Never starts for removed, dead or leashed pokemon, or those in battle.
        if (pokemon.method_31481() || !pokemon.method_5805() || pokemon.method_5987() || pokemon.getBattleId() != null) {
            return false;
        }
        double distanceSq = spawnerPos.method_19770(pokemon.method_19538());
        return distanceSq > startDistanceSquared;
    }

    @Override
    public void method_6269() {
        // Aims at the block centre horizontally and at the spawner's own Y.
        class_243 target = new class_243(spawnerPos.method_10263() + 0.5,
                spawnerPos.method_10264(),
                spawnerPos.method_10260() + 0.5);
        // The path is set only once at start, so a target that moves is not re-pathed.
        pokemon.getNavigation().method_6337(target.field_1352, target.field_1351, target.field_1350, computeNavSpeed());
    }

    @Override
    public boolean method_6266() {
        // The same exit conditions as starting, so battle or leash interrupts the return.
        if (pokemon.method_31481() || !pokemon.method_5805() || pokemon.method_5987() || pokemon.getBattleId() != null) {
            return false;
        }
        double distanceSq = spawnerPos.method_19770(pokemon.method_19538());
        // Idle navigation (the path failed or ended short) ends the goal, so it starts again
        // and paths anew while the pokemon is still too far away.
        return distanceSq > stopDistanceSquared && !pokemon.getNavigation().method_6357();
    }

    private double computeNavSpeed() {
        double baseSpeed = pokemon.method_45325(class_5134.field_23719);
        // A zero or near-zero speed attribute would make the division blow up, so the cap is used
        // directly, clamped to the range 0.05 to 1.
        if (baseSpeed <= 1.0E-6) {
            return class_3532.method_15350(maxNavSpeed, MIN_NAV_SPEED, 1.0);
        }

        // With a base speed of 0.23 the multiplier is 1.0; with a base of 0.46 it is 0.5, then
        // capped by maxNavSpeed and clamped to the range 0.05 to 1.
        double desiredNavSpeed = DESIRED_ABSOLUTE_SPEED / baseSpeed;
        double clampedToPokemonCap = Math.min(maxNavSpeed, desiredNavSpeed);
        return class_3532.method_15350(clampedToPokemonCap, MIN_NAV_SPEED, 1.0);
    }
}
