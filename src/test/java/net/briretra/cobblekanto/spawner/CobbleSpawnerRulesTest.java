/*
 * Tests CobbleSpawnerBlockEntity in a fresh MinecraftServer world built by setUp before each test.
 * setUp places the spawner at 0 64 0 with pikachu as its only entry and a one-tick delay, and adds
 * a player named Red two blocks away. tick calls the static block-entity tick directly the given
 * number of times. owned lists PokemonEntity within 16 blocks that SpawnerPokemonTracker ties to
 * this spawner and that pass method_5805. The last test instead uses the shared host and a packet
 * to check the server's permission and distance rules.
 */
package net.briretra.cobblekanto.spawner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.authlib.GameProfile;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.briretra.cobblekanto.block.CKBlocks;
import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.packet.custom.UpdateSpawnerConfigC2SPacket;
import net.briretra.cobblekanto.util.SpawnerPokemonTracker;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The spawner's rules: weighted pick, level range, limit, battle protection, who may reconfigure it. */
class CobbleSpawnerRulesTest {
    private static final class_2338 POS = new class_2338(0, 64, 0);
    private class_3218 world;
    private CobbleSpawnerBlockEntity spawner;

    @BeforeEach
    void setUp() {
        world = new MinecraftServer().method_30002();
        world.method_8501(POS, CKBlocks.COBBLE_SPAWNER.method_9564());
        spawner = (CobbleSpawnerBlockEntity) world.method_8321(POS);
        spawner.setSpawnChances(Map.of("pikachu", 1));
        spawner.setSpawnDelay(1);
        class_3222 player = new class_3222(world.method_8503(), world, new GameProfile(UUID.randomUUID(), "Red"));
        player.setPosition(2.5, 64, 0.5);
        world.method_8649(player);
    }

    @Test
    void pickFollowsTheWeightsOfKnownPositiveEntries() throws ReflectiveOperationException {
        // Entries with weight 0 and unknown species are dropped, leaving pikachu 3 and bulbasaur
        // 1.
        Map<String, Integer> chances = new LinkedHashMap<>(Map.of("pikachu", 3, "bulbasaur", 1, "charmander", 0, "missingno", 5));
        spawner.setSpawnChances(chances);
        assertEquals(Map.of("pikachu", 3, "bulbasaur", 1), spawner.getSpawnChances());
        // getRandomPokemon is not public, so it is called through reflection.
        Method pick = CobbleSpawnerBlockEntity.class.getDeclaredMethod("getRandomPokemon");
        pick.setAccessible(true);
        int pikachu = 0;
        for (int i = 0; i < 4000; i++) {
            pikachu += "pikachu".equals(pick.invoke(spawner)) ? 1 : 0;
        }
        // The expected pikachu count is 3/4 of 4000, which is 3000. The ±200 band is about seven
        // standard deviations wide, since sqrt(4000 × 0.75 × 0.25) ≈ 27.
        assertTrue(pikachu > 2800 && pikachu < 3200, "3 in 4 picks: " + pikachu);
    }

    @Test
    void settingsCopiedOntoAnItemComeBackWhenItIsPlaced() {
        spawner.setMaxPokemonInRange(7);
        class_1799 stack = new class_1799(CKBlocks.COBBLE_SPAWNER);
        // The spawner's settings are copied onto the stack, using empty registry lookups.
        spawner.method_38240(stack, class_7225.class_7874.EMPTY);
        class_2338 copy = POS.method_10069(4, 0, 0);
        world.method_8501(copy, CKBlocks.COBBLE_SPAWNER.method_9564());
        // The block's placement callback runs with a null placer and the stack, and it restores
        // the settings onto the new block entity at 4 64 0.
        CKBlocks.COBBLE_SPAWNER.method_9567(world, copy, world.method_8320(copy), null, stack);
        CobbleSpawnerBlockEntity placed = (CobbleSpawnerBlockEntity) world.method_8321(copy);
        assertEquals(7, placed.getMaxPokemonInRange());
        assertEquals(Map.of("pikachu", 1), placed.getSpawnChances());
    }

    @Test
    void levelsStayInRangeWhenSwappedAndNeverFallBelowOne() {
        spawner.setMaxPokemonInRange(30);
        // A minimum of 10 above a maximum of 3 is intentional: spawned levels must still fall
        // between 3 and 10.
        spawner.setMinLevel(10);
        spawner.setMaxLevel(3);
        tick(12);
        spawner.setSpawnChances(Map.of("bulbasaur", 1));
        // Bounds of 0 must be raised so that bulbasaur spawns at level 1.
        spawner.setMinLevel(0);
        spawner.setMaxLevel(0);
        tick(3);
        // With a one-tick delay and a limit of 30, 12 plus 3 ticks give one spawn per tick, 15 in
        // all.
        assertEquals(15, owned().size());
        for (PokemonEntity pokemon : owned()) {
            int level = pokemon.getPokemon().getLevel();
            assertTrue(pokemon.getPokemon().getSpecies().getName().equals("Pikachu") ? level >= 3 && level <= 10 : level == 1, "level " + level);
        }
    }

    @Test
    void battlingPokemonHoldTheirSlotAndOutliveTheSpawner() {
        spawner.setMaxPokemonInRange(2);
        tick(6);
        PokemonEntity fighting = owned().getFirst();
        // A battle holding just the first spawned Pokémon is registered so that the spawner sees
        // that Pokémon as battling.
        PokemonBattle battle = new PokemonBattle(List.of(), List.of(fighting));
        BattleRegistry.register(battle);
        // Six more ticks at a limit of two still leave two, so the battling Pokémon keeps its slot
        // and is not replaced.
        tick(6);
        assertEquals(2, owned().size());
        // The spawner block is removed while the battle is open. After the battle closes, only the
        // battling Pokémon is still owned.
        world.method_8650(POS, false);
        BattleRegistry.closeBattle(battle);
        assertEquals(List.of(fighting), owned());
    }

    @Test
    void serverAppliesConfigOnlyFromAnAdminWithinEightBlocks() {
        class_3222 player = HostSession.host().player;
        class_243 was = player.method_19538();
        class_2338 at = new class_2338(510, 64, 60);
        HostSession.run("place cobblekanto:cobblespawner 510 64 60", "move 511 64 60");
        CobbleSpawnerBlockEntity target = (CobbleSpawnerBlockEntity) player.method_51469().method_8321(at);
        var submit = new UpdateSpawnerConfigC2SPacket(new UpdateSpawnerConfigC2SPacket.BasicFields(at, 2, 8, 1.0f, 6, 40, 9, true), Map.of("eevee", 2));
        ClientPlayNetworking.send(submit);
        // 5 is the placed spawner's default limit, which stays unchanged because Steve is not op.
        assertEquals(5, target.getMaxPokemonInRange(), "not an admin");
        // At 520, Steve is ten blocks from the spawner at 510, beyond the eight-block limit; 511
        // is one block away.
        HostSession.run("op", "move 520 64 60");
        ClientPlayNetworking.send(submit);
        assertEquals(5, target.getMaxPokemonInRange(), "too far");
        HostSession.run("move 511 64 60");
        ClientPlayNetworking.send(submit);
        HostSession.run("break 510 64 60", "deop");
        // The host player is put back directly, because the move commands changed its position.
        player.setPosition(was.field_1352, was.field_1351, was.field_1350);
        // target still refers to the block entity read before the break, so the settings the third
        // send applied can be checked afterwards.
        assertEquals(List.of(9, Map.of("eevee", 2)), List.of(target.getMaxPokemonInRange(), target.getSpawnChances()));
    }

    private void tick(int blockTicks) {
        for (int i = 0; i < blockTicks; i++) {
            // Each call reads the block state from the spawner itself, as the game would pass it.
            CobbleSpawnerBlockEntity.tick(world, POS, spawner.method_11010(), spawner);
        }
    }

    private List<PokemonEntity> owned() {
        // The box is the spawner's block box expanded by 16.
        return world.method_8390(PokemonEntity.class, new class_238(POS).method_1014(16), p -> SpawnerPokemonTracker.isOwnedBy(p, POS) && p.method_5805());
    }
}
