/*
 * Holds a snapshot of one spawner's settings for the editing screen and applies edits back to its
 * block entity. The position constructor looks the block entity up in the player's world; the
 * other takes the block entity directly, and both copy its values. method_7597 keeps the handler
 * open only while the spawner exists, a server player has admin permission and the player stays
 * close. updateConfig parses the Pokémon list with the same rules as the screen but skips bad
 * entries instead of failing.
 */
package net.briretra.cobblekanto.screen.custom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;
import net.briretra.cobblekanto.screen.CKScreenHandlers;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

public class CobbleSpawnerScreenHandler extends class_1703 {
	private final class_2338 blockPos;
	private final CobbleSpawnerBlockEntity blockEntity;
	private int minLevel;
	private int maxLevel;
	private float shinyChance;
	private int spawnRange;
	private int spawnDelay;
	private int maxPokemonInRange;
	private String spawnChancesString;

	public CobbleSpawnerScreenHandler(int syncId, class_1661 playerInventory, class_2338 blockPos) {
		this(syncId, playerInventory, (CobbleSpawnerBlockEntity) playerInventory.field_7546.method_37908().method_8321(blockPos));
	}

	public CobbleSpawnerScreenHandler(int syncId, class_1661 playerInventory, CobbleSpawnerBlockEntity blockEntity) {
		super(CKScreenHandlers.COBBLE_SPAWNER_SCREEN_HANDLER, syncId);
		this.blockEntity = blockEntity;
		// The position comes from the block entity itself, so method_7597 checks the same spot the
		// settings were read from.
		this.blockPos = this.blockEntity.method_11016();
		this.minLevel = this.blockEntity.getMinLevel();
		this.maxLevel = this.blockEntity.getMaxLevel();
		this.shinyChance = this.blockEntity.getShinyChance();
		this.spawnRange = this.blockEntity.getSpawnRange();
		this.spawnDelay = this.blockEntity.getSpawnDelay();
		this.maxPokemonInRange = this.blockEntity.getMaxPokemonInRange();
		this.spawnChancesString = this.blockEntity.getSpawnChancesAsString();
	}

	@Override
	public class_1799 method_7601(class_1657 player, int slot) {
		return null;
	}

	@Override
	public boolean method_7597(class_1657 player) {
		// Closes the handler once the spawner block entity at the stored position is gone or
		// replaced.
		if (!(player.method_37908().method_8321(this.blockPos) instanceof CobbleSpawnerBlockEntity)) {
			return false;
		}
		// The admin check runs only for class_3222 players; other player objects skip it and fall
		// through to the distance test.
		if (player instanceof class_3222 serverPlayer && !CKPermissions.hasAdmin(serverPlayer)) {
			return false;
		}

		// The value compared is a squared distance to the block center, so 64 allows up to 8
		// blocks: a player exactly 8 blocks from the center passes, one 8.1 blocks away does not.
		return player.method_5649(this.blockPos.method_10263() + 0.5, this.blockPos.method_10264() + 0.5, this.blockPos.method_10260() + 0.5) <= 64;
	}

	/**
	 * Stores the basic values first and then the parsed chances; the block entity is written and
	 * flagged as changed only when it is non-null, otherwise only this handler's fields change.
	 */
	public void updateConfig(int minLevel, int maxLevel, float shinyChance, int spawnRange, int spawnDelay, int maxPokemonInRange, String pokemonList) {
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.shinyChance = shinyChance;
		this.spawnRange = spawnRange;
		this.spawnDelay = spawnDelay;
		this.maxPokemonInRange = maxPokemonInRange;
		Map<String, Integer> spawnChances = new LinkedHashMap<>();

		for(String entry : splitPokemonChanceEntries(pokemonList)) {
			int chanceSeparatorIndex = entry.lastIndexOf(':');
			if (chanceSeparatorIndex <= 0 || chanceSeparatorIndex >= entry.length() - 1) {
				continue;
			}

			String pokemon = entry.substring(0, chanceSeparatorIndex).trim();
			int chance;
			// Unlike the screen, an unparsable or overflowing chance such as "a:99999999999" skips
			// only that entry.
			try {
				chance = Integer.parseInt(entry.substring(chanceSeparatorIndex + 1).trim());
			} catch (NumberFormatException e) {
				continue;
			}

			// Chances of zero or below are dropped, and a repeated Pokémon string keeps its first
			// position with the later chance.
			if (!pokemon.isEmpty() && chance > 0) {
				spawnChances.put(pokemon, chance);
			}
		}

		if (this.blockEntity != null) {
			this.blockEntity.setMinLevel(minLevel);
			this.blockEntity.setMaxLevel(maxLevel);
			this.blockEntity.setShinyChance(shinyChance);
			this.blockEntity.setSpawnRange(spawnRange);
			this.blockEntity.setSpawnDelay(spawnDelay);
			this.blockEntity.setMaxPokemonInRange(maxPokemonInRange);
			this.blockEntity.setSpawnChances(spawnChances);
			this.blockEntity.method_5431();
		}
	}

	/**
	 * Same splitting as the screen: a comma ends an entry only when the text before it ends in
	 * ":digits" or ":-digits", so "a b=1,c=2:5,d:3" gives "a b=1,c=2:5" and "d:3".
	 */
	private static List<String> splitPokemonChanceEntries(String pokemonList) {
		List<String> entries = new ArrayList<>();
		if (pokemonList == null || pokemonList.isBlank()) {
			return entries;
		}

		int start = 0;
		for (int i = 0; i < pokemonList.length(); i++) {
			if (pokemonList.charAt(i) != ',') {
				continue;
			}

			String candidate = pokemonList.substring(start, i).trim();
			if (hasChanceSuffix(candidate)) {
				entries.add(candidate);
				start = i + 1;
			}
		}

		String last = pokemonList.substring(start).trim();
		if (!last.isEmpty()) {
			entries.add(last);
		}

		return entries;
	}

	/**
	 * Trims only the chance text, so "x: 7 " still counts; a colon at index 0 or at the end fails
	 * immediately.
	 */
	private static boolean hasChanceSuffix(String entry) {
		int chanceSeparatorIndex = entry.lastIndexOf(':');
		if (chanceSeparatorIndex <= 0 || chanceSeparatorIndex >= entry.length() - 1) {
			return false;
		}

		String chanceText = entry.substring(chanceSeparatorIndex + 1).trim();
		// A minus sign still ends an entry, so a negative chance drops only that entry.
		chanceText = chanceText.startsWith("-") ? chanceText.substring(1) : chanceText;
		if (chanceText.isEmpty()) {
			return false;
		}

		for (int i = 0; i < chanceText.length(); i++) {
			if (!Character.isDigit(chanceText.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Plain setters that replace the cached values; the screen calls them when a sync packet
	 * arrives.
	 */
	public void setMinLevel(int minLevel) { this.minLevel = minLevel; }
	public void setMaxLevel(int maxLevel) { this.maxLevel = maxLevel; }
	public void setShinyChance(float shinyChance) { this.shinyChance = shinyChance; }
	public void setSpawnRange(int spawnRange) { this.spawnRange = spawnRange; }
	public void setSpawnDelay(int spawnDelay) { this.spawnDelay = spawnDelay; }
	public void setMaxPokemonInRange(int maxPokemonInRange) { this.maxPokemonInRange = maxPokemonInRange; }
	/**
	 * Joins entries as "key:value" with commas in map iteration order, e.g. {a=2, b=5} becomes
	 * "a:2,b:5"; an empty map gives an empty string.
	 */
	public void setSpawnChances(Map<String, Integer> spawnChances) {
		this.spawnChancesString = spawnChances.entrySet().stream()
			.map(entry -> entry.getKey() + ":" + entry.getValue())
			.reduce((s1, s2) -> s1 + "," + s2)
			.orElse("");
	}

	public class_2338 getBlockPos() {
		return this.blockPos;
	}
}
