/*
 * Adds each command class's register method to Fabric's command registration callback, so all nine
 * command trees are built whenever the dispatcher is set up.
 */
package net.briretra.cobblekanto.command;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;

public class CKCommands {

    public static void registerCommands() {
        // Each call adds listeners, so running this method twice registers every command twice.
        CommandRegistrationCallback.EVENT.register(TestCommand::register);

        CommandRegistrationCallback.EVENT.register(NightVisionCommand::register);

        CommandRegistrationCallback.EVENT.register(SpawnCommand::register);

        CommandRegistrationCallback.EVENT.register(ShinyNotificationCommand::register);

        CommandRegistrationCallback.EVENT.register(MountCommand::register);

        CommandRegistrationCallback.EVENT.register(CobbleKantoSpawnerCommands::register);

        CommandRegistrationCallback.EVENT.register(RaidOrbCommands::register);

        CommandRegistrationCallback.EVENT.register(EventTimerCommand::register);

        CommandRegistrationCallback.EVENT.register(MoneyCommand::register);
    }
}
