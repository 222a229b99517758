/*
 * Covers the Raid Orb and lucky-block placement. For the orb: giving one by command, using it on
 * the ground to spawn a Pokémon and start a battle after a delay, replacing the raid-den reward
 * with an orb, and the cleaning and item round trip of RaidOrbData. The lucky-block items are
 * registered by the test itself when the class loads, through the static fields that call
 * luckyBlock. place builds a placement context for the host player and asks
 * AdventureLuckyBlockAccess whether that placement is allowed. Each test that changes the host's
 * hand, position or op status restores them.
 */
package net.briretra.cobblekanto.raids;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import net.briretra.cobblekanto.example.ExampleHost;
import net.briretra.cobblekanto.example.HostSession;
import net.briretra.cobblekanto.item.CKItems;
import net.briretra.cobblekanto.util.AdventureLuckyBlockAccess;
import net.briretra.cobblekanto.util.AdventureRaidOrbAccess;
import net.minecraft.class_1268;
import net.minecraft.class_1747;
import net.minecraft.class_1750;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class RaidOrbTest {
    @Test
    void givenOrbUsedOnTheGroundSpawnsItsPokemonAndStartsTheBattleAfterTheDelay() {
        ExampleHost host = HostSession.host();
        // The orb is used on the block at 910 63 3, and then 29 ticks pass. After that there is
        // still no battle, and one more tick starts it, so the battle appears on the 30th tick
        // after the use.
        String out = HostSession.run("op", "/tp Steve 910 64 0", "hold air", "/cobblekanto giveraidorb Steve charizard 40",
                "use 910 63 3", "tick 29");
        assertTrue(out.contains("[chat] Gave a Raid Orb (Charizard, level 40) to Steve.\n[chat] Charizard (level 40) appeared!\n"), out);
        // Using the orb consumes it, which leaves the main hand empty.
        assertTrue(host.player.method_5998(class_1268.field_5808).method_7960());
        assertEquals(null, BattleRegistry.getBattleByParticipatingPlayer(host.player));
        HostSession.run("tick");
        PokemonBattle battle = BattleRegistry.getBattleByParticipatingPlayer(host.player);
        try {
            PokemonEntity charizard = (PokemonEntity) battle.getOpponents().getFirst();
            assertEquals("Charizard 40", charizard.getPokemon().getSpecies().getName() + " " + charizard.getPokemon().getLevel());
            // The Pokémon stands one above the clicked block at y 63.
            assertEquals(new class_2338(910, 64, 3), charizard.method_24515());
            // In battle already, and an orb without data: both refused.
            out = HostSession.run("/cobblekanto giveraidorb Steve snorlax 30", "use 910 63 3", "hold cobblekanto:raid_orb", "use 910 63 3");
            assertTrue(out.contains("[action bar] You are already in a battle.\n"), out);
            assertTrue(out.contains("[action bar] This Raid Orb holds no Pokémon.\n"), out);
        } finally {
            // The finally closes the battle and disposes of the opponent entity, so neither leaks
            // into other tests.
            BattleRegistry.closeBattle(battle);
            battle.getOpponents().getFirst().method_31472();
            HostSession.run("hold air", "/tp Steve 0.5 64 0.5", "deop");
        }
    }

    @Test
    void raidDensWinGivesAnOrbAndBlocksTheDefaultReward() {
        ExampleHost host = HostSession.host();
        // raidwin stands for a won raid-den fight, here against snorlax at level 30.
        String out = HostSession.run("hold air", "raidwin snorlax 30");
        assertTrue(out.contains("[chat] You received a Raid Orb: Snorlax (level 30)!\n"
                + "[action bar] The default raid reward was replaced by a Raid Orb.\n"), out);
        assertTrue(out.contains("[raidwin] default reward snorlax lvl 30: cancelled"), out);
        // The orb is read from the main hand, which hold air emptied just before.
        RaidOrbData data = RaidOrbData.fromStack(host.player.method_5998(class_1268.field_5808)).orElseThrow();
        assertEquals("snorlax 30 raiddens", data.species() + " " + data.level() + " " + data.source());
        HostSession.run("hold air");
    }

    @Test
    void orbDataIsCleanedAndSurvivesTheStackAndTheTooltipListsIt() {
        // The raw inputs are deliberately messy. They are a namespaced, dotted, mixed-case
        // species; level 250; a blank name; upper-case gender; aspects with a duplicate, a wrong
        // case, a gender word and an invalid token; a padded source; and null for the last field.
        RaidOrbData data = new RaidOrbData("cobblemon:Mr.Mime", 250, " ", true, "FEMALE",
                List.of("Galarian", "female", "galarian", "bad token!"), " raiddens ", null);
        // After cleaning: the namespace is dropped and the dot becomes an underscore in a
        // lower-case id, the level is capped at 100, the blank name becomes Mr Mime, gender is
        // lowered, only galarian is kept from the aspects, the source is trimmed, and null becomes
        // an empty string.
        assertEquals(new RaidOrbData("mr_mime", 100, "Mr Mime", true, "female", List.of("galarian"), "raiddens", ""), data);
        // The command form lists species, aspects, level, shiny and gender in that order.
        assertEquals("mr_mime galarian lvl=100 shiny gender=female", data.toPokemonCommandArguments());
        class_1799 stack = data.createStack();
        assertEquals(Optional.of(data), RaidOrbData.fromStack(stack));
        assertTrue(AdventureRaidOrbAccess.isRaidOrb(stack));
        // A bare orb item that holds no data reads back as empty rather than throwing.
        assertEquals(Optional.empty(), RaidOrbData.fromStack(new class_1799(CKItems.RAID_ORB)));

        List<class_2561> tooltip = new ArrayList<>();
        CKItems.RAID_ORB.method_7851(stack, null, tooltip, null);
        // The tooltip lines come in a fixed order that ends with the usage hint. Shiny appears as
        // a bare word, and aspects are listed by name.
        assertEquals("[Pokémon: Mr Mime, Level: 100, Shiny, Gender: female, Aspects: galarian, Right-click to summon and battle the Pokémon]",
                tooltip.stream().map(class_2561::getString).toList().toString());
    }

    /**
     * These static fields register the two items in the game registries when the class loads. Only
     * the t10 id is expected to pass isAllowedItem; t03 is not.
     */
    private static final class_1792 LUCKY = luckyBlock("luck_block_pocket_locked_t10");
    private static final class_1792 BAD_TIER = luckyBlock("luck_block_pocket_locked_t03");

    private static class_1792 luckyBlock(String path) {
        class_2960 id = class_2960.method_60655("luckblockcobblemon", path);
        // The block and its block item are registered under one id.
        class_2248 block = class_2378.method_10230(class_7923.field_41175, id, new class_2248(new class_4970.class_2251()));
        return class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
    }

    private static boolean place(class_1792 item, class_2338 clicked, class_2350 face) {
        ExampleHost host = HostSession.host();
        // The hit lies on the given face of the clicked block, and false marks it as not inside a
        // block.
        net.minecraft.class_3965 hit = new net.minecraft.class_3965(clicked.method_46558(), face, clicked, false);
        return AdventureLuckyBlockAccess.canPlaceLuckyBlockFromPlacementContext(
                new class_1750(host.player.method_51469(), host.player, class_1268.field_5808, new class_1799(item), hit));
    }

    @Test
    void luckyBlocksGoOnlyOnTheTopOfASolidSupportIntoAnEmptySpot() {
        class_3218 world = HostSession.host().server.method_30002();
        class_2338 stone = new class_2338(930, 64, 0), farmland = new class_2338(932, 64, 0), covered = new class_2338(934, 64, 0);
        // The same block state is set at stone, at covered and at the position above covered, so
        // covered's top is occupied.
        for (class_2338 pos : List.of(stone, covered, covered.method_10084())) world.method_8501(pos, class_2246.field_10126.method_9564());
        world.method_8501(farmland, class_2246.field_10362.method_9564());
        assertTrue(AdventureLuckyBlockAccess.isAllowedItem(new class_1799(LUCKY)));
        assertFalse(AdventureLuckyBlockAccess.isAllowedItem(new class_1799(BAD_TIER)));
        // Only the upward face of a free plain block passes. A side face, the farmland position,
        // and a block with something on top are all refused.
        assertTrue(place(LUCKY, stone, class_2350.field_11036));
        assertFalse(place(LUCKY, stone, class_2350.field_11043));
        assertFalse(place(LUCKY, farmland, class_2350.field_11036));
        assertFalse(place(LUCKY, covered, class_2350.field_11036));
        // Anything that is not a listed lucky block is left to the game.
        assertTrue(place(BAD_TIER, stone, class_2350.field_11043));
    }
}
