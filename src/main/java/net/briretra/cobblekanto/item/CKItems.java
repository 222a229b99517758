/*
 * Creates and registers the mod's items in the item registry, each under the mod's namespace with
 * the name given to registerItem. Three are block items tied to CKBlocks blocks, the orbs are
 * LegendaryTokenItem instances and the raid orb is a RaidOrbItem. Fields initialise in declaration
 * order when the class loads, which calling register() triggers.
 */
package net.briretra.cobblekanto.item;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.block.CKBlocks;
import net.briretra.cobblekanto.item.custom.LegendaryTokenItem;
import net.briretra.cobblekanto.item.custom.MachineBlockItem;
import net.briretra.cobblekanto.item.custom.RaidOrbItem;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class CKItems {
    /**
     * Only the machine uses MachineBlockItem for its animated model; the other two block items use
     * the base class that MachineBlockItem also extends.
     */
    public static final class_1792 MACHINE_ITEM = registerItem("machine", new MachineBlockItem(CKBlocks.MACHINE, new class_1792.class_1793()));
    public static final class_1792 LEGENDARY_RECEIVER_ITEM = registerItem("legendary_receiver", new class_1747(CKBlocks.LEGENDARY_RECEIVER, new class_1792.class_1793()));
    public static final class_1792 BLOCKELEVATOR_ITEM = registerItem("blockelevator", new class_1747(CKBlocks.BLOCKELEVATOR, new class_1792.class_1793()));

    // Orbs
    public static final class_1792 ORB_ARTICUNO = registerItem("orb_articuno", new LegendaryTokenItem(new class_1792.class_1793()));
    public static final class_1792 ORB_ZAPDOS = registerItem("orb_zapdos", new LegendaryTokenItem(new class_1792.class_1793()));
    public static final class_1792 ORB_MOLTRES = registerItem("orb_moltres", new LegendaryTokenItem(new class_1792.class_1793()));
    public static final class_1792 ORB_MEWTWO = registerItem("orb_mewtwo", new LegendaryTokenItem(new class_1792.class_1793()));
    public static final class_1792 ORB_MEW = registerItem("orb_mew", new LegendaryTokenItem(new class_1792.class_1793()));

    public static final class_1792 ORB_SNORLAX_M = registerItem("orb_snorlax_m", new LegendaryTokenItem(new class_1792.class_1793()));
    public static final class_1792 ORB_SNORLAX_F = registerItem("orb_snorlax_f", new LegendaryTokenItem(new class_1792.class_1793()));


    /**
     * Only the raid orb gets an extra settings call, with 1, limiting how many orbs stack
     * together.
     */
    public static final class_1792 RAID_ORB = registerItem("raid_orb", new RaidOrbItem(new class_1792.class_1793().method_7889(1)));


    /**
     * Returns the registered item itself, so each field holds the same instance that sits in the
     * registry.
     */
    private static class_1792 registerItem(String name, class_1792 item) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655(CobbleKanto.MOD_ID, name), item);
    }

    public static void register() {
        CobbleKanto.LOGGER.info("Registering Item for " + CobbleKanto.MOD_ID);
    }
}
