package net.briretra.cobblekanto;

import net.briretra.cobblekanto.blainegym.BlaineGymManager;
import net.briretra.cobblekanto.block.CKBlocks;
import net.briretra.cobblekanto.block.entity.CKBlockEntities;
import net.briretra.cobblekanto.command.CKCommands;
import net.briretra.cobblekanto.components.CKDataComponentTypes;
import net.briretra.cobblekanto.config.EventTimerConfig;
import net.briretra.cobblekanto.config.MountConfig;
import net.briretra.cobblekanto.config.TabOverlayServerConfig;
import net.briretra.cobblekanto.entity.CKEntities;
import net.briretra.cobblekanto.events.CobblemonEventsReg;
import net.briretra.cobblekanto.events.PlayerEvents;
import net.briretra.cobblekanto.events.ShinyCaptureEvents;
import net.briretra.cobblekanto.events.WorldEvents;
import net.briretra.cobblekanto.item.CKItemGroups;
import net.briretra.cobblekanto.item.CKItems;
import net.briretra.cobblekanto.legendary.LegendaryReceiverManager;
import net.briretra.cobblekanto.ltsurge.LtSurgePuzzle;
import net.briretra.cobblekanto.packet.CKPackets;
import net.briretra.cobblekanto.packet.ServerPacketHandler;
import net.briretra.cobblekanto.packet.custom.SyncMountConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncNightVisionConfigS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncPlayerMoneyS2CPacket;
import net.briretra.cobblekanto.packet.custom.SyncTabOverlayConfigS2CPacket;
import net.briretra.cobblekanto.screen.CKScreenHandlers;
import net.briretra.cobblekanto.sound.CKSounds;
import net.briretra.cobblekanto.timer.EventTimerManager;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric entrypoint for both sides: registers content, packets, configs, commands and the
 * server-side event hooks.
 */
public class CobbleKanto implements ModInitializer {

	public static final String MOD_ID = "cobblekanto";

	public static final String MOD_NAME = "CobbleKanto";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_NAME);


	@Override
	public void onInitialize() {

		// blocks and items
		CKBlocks.register();
		// Items run after blocks so block items can reference the registered blocks; item groups
		// come after both.
		CKItems.register();
		CKItemGroups.register();
		CKBlockEntities.register();
		CKSounds.registerSounds();
		CKDataComponentTypes.registerDataComponentTypes();
		CKScreenHandlers.registerScreenHandlers();

		CKEntities.registerKantoEntities();


		// Packet
		CKPackets.registerPackets();
		// Packet types are registered before the join handler below sends sync packets to
		// connecting players.
		ServerPacketHandler.registerServerPackets();

		// Config
		MountConfig.ensureLoaded();
		// Configs load before the join and tick hooks are registered, so the first sync already
		// carries loaded values.
		TabOverlayServerConfig.init();  // Inicializa e carrega config de TAB
		EventTimerConfig.init();         // carrega config de timers

		// Commands
		CKCommands.registerCommands();

		// player related
		PlayerEvents.register();

		// world related
		WorldEvents.register();

		ShinyCaptureEvents.register();
		CobblemonEventsReg.register();

		net.briretra.cobblekanto.raids.RaidOrbBattleManager.register();
		// Raid orb battle via Cobblemon Raid Dens (optional integration)
		net.briretra.cobblekanto.raids.RaidDensBridge.tryRegister();

		LtSurgePuzzle.init();
        BlaineGymManager.init();
        net.briretra.cobblekanto.starter.StarterBlocker.register();
		// Called again below; the second call rereads the file only when the first left the cache empty.
		LegendaryReceiverManager.ensureLoaded();

		// garante que o receiver esteja carregado:
		net.briretra.cobblekanto.legendary.LegendaryReceiverManager.ensureLoaded();

		// Ao entrar no servidor, envia config para o cliente; e sincroniza timers
		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
			// Mount, TAB overlay and night-vision configs, timers and money are pushed to each player on join, so
			// late joiners match players already online.
			SyncMountConfigS2CPacket.send(handler.field_14140);
			SyncTabOverlayConfigS2CPacket.send(handler.field_14140); // TAB Overlay sync
			EventTimerManager.sync(handler.field_14140);             // sincroniza timers
			SyncNightVisionConfigS2CPacket.send(handler.field_14140);
			SyncPlayerMoneyS2CPacket.send(handler.field_14140, PlayerMoneyManager.getMoney(handler.field_14140));
		});

		// Start the timer system on server start
		ServerLifecycleEvents.SERVER_STARTED.register(EventTimerManager::init);

		// Tick timers + periodic config reloads
		ServerTickEvents.END_SERVER_TICK.register(server -> {
			// Timers tick every server tick; only the config reload checks are throttled.
			EventTimerManager.tick(server);

			// Recarrega periodicamente (a cada 100 ticks = 5s)
			if (server.method_3780() % 100 == 0) {
				// Each config is re-broadcast only when its reload reports a change, so unchanged
				// files send nothing to clients.
				if (TabOverlayServerConfig.reloadIfChanged()) {
					SyncTabOverlayConfigS2CPacket.sendToAll(server);
				}
				if (EventTimerConfig.reloadIfChanged()) {
					EventTimerManager.syncToAll(server); // Propaga mudanças da config de timers
				}
			}
		});

		// -----------------------------------------------------------------
		// Sweep periódico dos Pokémon de spawner (a cada 100 ticks)
		// -----------------------------------------------------------------
		ServerTickEvents.END_WORLD_TICK.register(world -> {
			// Runs per world on that world's own tick counter, so each dimension sweeps on its own
			// every 100 ticks.
			if (world.method_8510() % 100 == 0) {
				net.briretra.cobblekanto.util.SpawnerPokemonTracker.sweepWorld(world);
			}
		});

		// -----------------------------------------------------------------
		// Legendary Receiver & Battle commands
		// -----------------------------------------------------------------
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				net.briretra.cobblekanto.command.LegendaryCommands.register(dispatcher, registryAccess)
		);

	}
}
