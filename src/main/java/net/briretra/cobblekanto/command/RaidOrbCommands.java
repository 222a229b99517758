/*
 * Registers the admin-only "/cobblekanto giveraidorb <target> <species> <level>" command. It
 * builds an item through RaidOrbData.manual, gives it to a single player and reports who received
 * which orb.
 */
package net.briretra.cobblekanto.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.briretra.cobblekanto.raids.RaidOrbData;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_124;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public final class RaidOrbCommands {
	private RaidOrbCommands() {
	}

	public static void register(CommandDispatcher<class_2168> dispatcher, class_7157 registryAccess, class_2170.class_5364 environment) {
		dispatcher.register(class_2170.method_9247("cobblekanto")
				.then(class_2170.method_9247("giveraidorb")
						.requires(CKPermissions::hasAdmin)
						.then(class_2170.method_9244("target", class_2186.method_9305())
								.then(class_2170.method_9244("species", StringArgumentType.word())
										.then(class_2170.method_9244("level", IntegerArgumentType.integer(1, 100))
												.executes(context -> giveRaidOrb(
														context.getSource(),
														class_2186.method_9315(context, "target"),
														StringArgumentType.getString(context, "species"),
														IntegerArgumentType.getInteger(context, "level")
												)))))));
	}

	private static int giveRaidOrb(class_2168 source, class_3222 target, String species, int level) {
		RaidOrbData data = RaidOrbData.manual(species, level);
		class_1799 stack = data.createStack();

		// The stack is tested after insertion because insertion can shrink it. method_7328 runs
		// only when insertion reports failure and items remain, so an emptied stack is never
		// passed on.
		boolean inserted = target.method_31548().method_7394(stack);
		if (!inserted && !stack.method_7960()) {
			target.method_7328(stack, false);
		}

		// The message is built from data rather than from the stack, so it stays correct even
		// after the stack has been emptied. The command returns 1 whether the orb was inserted or
		// dropped.
		source.method_9226(() -> class_2561.method_43469(
				"command.cobblekanto.raid_orb.give",
				data.displayName(),
				data.level(),
				target.method_7334().getName()
		).method_27692(class_124.field_1060), true);
		return 1;
	}
}
