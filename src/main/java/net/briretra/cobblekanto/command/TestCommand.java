package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

/**
 * Placeholder kept in the registration list; it adds no command. It must not put a requires on the
 * shared /cobblekanto root, since Brigadier merges the trees and that would gate every subcommand.
 */
public class TestCommand {
    /**
     * Takes the same parameters as the other commands, so the registration list can call it like
     * the rest.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
        // Intentionally empty.
    }
}
