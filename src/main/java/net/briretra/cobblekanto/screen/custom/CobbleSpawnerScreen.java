/*
 * Client screen for editing a spawner's settings: on init it lays out seven text fields, a
 * checkbox and a submit button on a 377x294 panel centered in the window. populateFields fills the
 * widgets and the handler from a server sync packet, so it needs init to have run first.
 * Submitting parses every field, turns the Pokémon list into an ordered map of properties to
 * positive chances and sends it in one UpdateSpawnerConfigC2SPacket; a bad number anywhere cancels
 * the send and plays an error sound instead. The list format and its splitting rules match the
 * handler's.
 */
package net.briretra.cobblekanto.screen.custom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.packet.custom.SyncSpawnerStateS2CPacket;
import net.briretra.cobblekanto.packet.custom.UpdateSpawnerConfigC2SPacket;
import net.briretra.cobblekanto.screen.ui.CustomCheckboxWidget;
import net.briretra.cobblekanto.sound.CKSounds;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1661;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_465;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CobbleSpawnerScreen extends class_465<CobbleSpawnerScreenHandler> {
	private static final int BASE_WIDTH = 377;
	private static final int BASE_HEIGHT = 294;
	private static final class_2960 BACKGROUND_TEXTURE = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/spawner_editor.png");

	private class_342 minLevelField;
	private class_342 maxLevelField;
	private class_342 shinyChanceField;
	private class_342 spawnRangeField;
	private class_342 spawnDelayField;
	private class_342 maxPokemonInRangeField;
	private CustomCheckboxWidget isAggressiveCheckbox;
	private class_342 pokemonListField;
	private class_4185 submit;

	public CobbleSpawnerScreen(CobbleSpawnerScreenHandler handler, class_1661 inventory, class_2561 title) {
		super(handler, inventory, title);
	}

	/**
	 * Centers the panel horizontally: a 500-wide window gives (500 - 377) / 2 = 61. A window
	 * narrower than 377 gives a negative offset, e.g. 300 gives -38 after integer division.
	 */
	private int getLeftX() {
		return (this.field_22789 - BASE_WIDTH) / 2;
	}
	private int getTopY() {
		return (this.field_22790 - BASE_HEIGHT) / 2;
	}

	@Override
	protected void method_25426() {
		super.method_25426();

		this.field_25268 = -1000;
		this.field_25269 = Integer.MAX_VALUE;

		int leftX = getLeftX();
		// The extra 10 shifts every widget down; with the +10 in each row, the first field sits at
		// panel top + 50 while its label in method_2389 sits at panel top + 41, so each label is 9
		// pixels above its field.
		int topY = getTopY() + 10;
		this.minLevelField = new class_342(this.field_22793, leftX + 20, topY + 30 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.min_level"));
		this.maxLevelField = new class_342(this.field_22793, leftX + 20, topY + 60 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.max_level"));
		this.shinyChanceField = new class_342(this.field_22793, leftX + 20, topY + 90 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.shiny_chance"));
		this.spawnRangeField = new class_342(this.field_22793, leftX + 20, topY + 120 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.spawn_range"));
		this.spawnDelayField = new class_342(this.field_22793, leftX + 20, topY + 150 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.spawn_delay"));
		this.maxPokemonInRangeField = new class_342(this.field_22793, leftX + 20, topY + 180 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.max_pokemon"));
		this.pokemonListField = new class_342(this.field_22793, leftX + 20, topY + 210 + 10, 250, 20, class_2561.method_43471("screen.cobblekanto.pokemon_list"));
		// The Pokémon list needs room for many comma-separated entries, so only this field gets a
		// 500-character limit.
		this.pokemonListField.method_1880(500);
		this.isAggressiveCheckbox = new CustomCheckboxWidget(leftX + 20, topY + 240 + 10, 12, 12, class_2561.method_43471("screen.cobblekanto.is_aggressive"), false);

		// Its position resolves to panel left + 277 and panel top + 231, because topY already
		// carries the +10 offset; the button is 80 by 19 pixels.
		this.submit = class_4185.method_46430(class_2561.method_43471("screen.cobblekanto.submit"), button -> {
			// Any NumberFormatException, from a basic field or from a chance in the list, jumps to
			// the catch before the packet is built, so nothing is sent and the screen stays open.
			try {
				class_2338 blockPos = this.field_2797.getBlockPos();
				int minLevel = Integer.parseInt(this.minLevelField.method_1882());
				int maxLevel = Integer.parseInt(this.maxLevelField.method_1882());
				float shinyChance = Float.parseFloat(this.shinyChanceField.method_1882());
				int spawnRange = Integer.parseInt(this.spawnRangeField.method_1882());
				int spawnDelay = Integer.parseInt(this.spawnDelayField.method_1882());
				int maxPokemonInRange = Integer.parseInt(this.maxPokemonInRangeField.method_1882());
				boolean isAggressive = this.isAggressiveCheckbox.isChecked();

				Map<String, Integer> spawnChances = new LinkedHashMap<>();
				for(String entry : splitPokemonChanceEntries(this.pokemonListField.method_1882())) {
					// The last colon splits properties from chance, so colons inside the
					// properties are kept: "x a:b:4" gives properties "x a:b" and chance 4.
					int chanceSeparatorIndex = entry.lastIndexOf(':');
					// Skips entries with no colon, a colon first (":5") or a colon last ("x:").
					if (chanceSeparatorIndex <= 0 || chanceSeparatorIndex >= entry.length() - 1) {
						continue;
					}

					String pokemonProperties = entry.substring(0, chanceSeparatorIndex).trim();
					// The final entry is never checked by hasChanceSuffix, so text like "y:abc" at
					// the end throws here and cancels the whole submit; an overflowing number such
					// as "y:99999999999" does the same anywhere in the list.
					int chance = Integer.parseInt(entry.substring(chanceSeparatorIndex + 1).trim());
					// Zero and negative chances are dropped; a repeated properties string keeps
					// its first position in the map but takes the later chance.
					if (!pokemonProperties.isEmpty() && chance > 0) {
						spawnChances.put(pokemonProperties, chance);
					}
				}

				UpdateSpawnerConfigC2SPacket.BasicFields basicFields = new UpdateSpawnerConfigC2SPacket.BasicFields(
					blockPos, minLevel, maxLevel, shinyChance, spawnRange, spawnDelay, maxPokemonInRange, isAggressive
				);
				UpdateSpawnerConfigC2SPacket packet = new UpdateSpawnerConfigC2SPacket(basicFields, spawnChances);
				ClientPlayNetworking.send(packet);
				// The sound plays and the screen closes only after the packet has been sent.
				class_310.method_1551().field_1724.method_5783(CKSounds.SELECT, 0.2f, 1.0f);
				method_25419();
			} catch (NumberFormatException e) {
				class_310.method_1551().field_1724.method_5783(CKSounds.ERROR, 0.2f, 1.0f);
			}
		}).method_46434(
			leftX + BASE_WIDTH - 100,
			topY + BASE_HEIGHT - 73,
			80,
			19
		).method_46431();

		this.method_37063(this.minLevelField);
		this.method_37063(this.maxLevelField);
		this.method_37063(this.shinyChanceField);
		this.method_37063(this.spawnRangeField);
		this.method_37063(this.spawnDelayField);
		this.method_37063(this.maxPokemonInRangeField);
		this.method_37063(this.pokemonListField);
		this.method_37063(this.isAggressiveCheckbox);
		this.method_37063(this.submit);
	}

	/**
	 * Splits at a comma only once the text before it ends in ":digits" or ":-digits", so commas
	 * inside an entry's properties are kept. For example "x a=1,b=2:5,y:3" gives "x a=1,b=2:5" and "y:3".
	 */
	private static List<String> splitPokemonChanceEntries(String pokemonList) {
		List<String> entries = new ArrayList<>();
		if (pokemonList == null || pokemonList.isBlank()) {
			return entries;
		}

		// Null or blank input yields an empty list. A comma whose preceding text lacks a valid
		// chance stays inside the current entry: "a:x,b:2" gives one entry "a:x,b:2", which the
		// caller reads as properties "a:x,b" with chance 2.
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

		// Text after the last accepted comma becomes the final entry without any suffix check; a
		// trailing comma leaves nothing and adds no entry.
		String last = pokemonList.substring(start).trim();
		if (!last.isEmpty()) {
			entries.add(last);
		}

		return entries;
	}

	/**
	 * True only when the text after the last colon is non-empty and all digits after an optional
	 * minus sign, ignoring surrounding whitespace.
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

		// Character.isDigit accepts any Unicode digit, not just ASCII 0-9; Integer.parseInt also
		// accepts those, so such text still parses later.
		for (int i = 0; i < chanceText.length(); i++) {
			if (!Character.isDigit(chanceText.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Must run after method_25426, since it writes into the widgets created there. The handler
	 * copy and the widgets get the same values; the aggressive flag goes only to the checkbox.
	 */
	public void populateFields(SyncSpawnerStateS2CPacket packet) {
		CobbleSpawnerScreenHandler handler = this.field_2797;
		handler.setMinLevel(packet.basicFields().minLevel());
		handler.setMaxLevel(packet.basicFields().maxLevel());
		handler.setShinyChance(packet.basicFields().shinyChance());
		handler.setSpawnRange(packet.basicFields().spawnRange());
		handler.setSpawnDelay(packet.basicFields().spawnDelay());
		handler.setMaxPokemonInRange(packet.basicFields().maxPokemonInRange());
		handler.setSpawnChances(packet.spawnChances());

		this.minLevelField.method_1852(String.valueOf(packet.basicFields().minLevel()));
		this.maxLevelField.method_1852(String.valueOf(packet.basicFields().maxLevel()));
		this.shinyChanceField.method_1852(String.valueOf(packet.basicFields().shinyChance()));
		this.spawnRangeField.method_1852(String.valueOf(packet.basicFields().spawnRange()));
		this.spawnDelayField.method_1852(String.valueOf(packet.basicFields().spawnDelay()));
		this.maxPokemonInRangeField.method_1852(String.valueOf(packet.basicFields().maxPokemonInRange()));
		this.isAggressiveCheckbox.setChecked(packet.basicFields().isAggressive());

		// Rebuilds the list in the same "properties:chance" comma format the splitter reads, in
		// the packet map's iteration order; e.g. {a=3, b=5} becomes "a:3,b:5" after the trailing
		// comma is cut. An empty map leaves the field empty.
		StringBuilder pokemonListBuilder = new StringBuilder();
		packet.spawnChances().forEach((name, chance) ->
			pokemonListBuilder.append(name).append(":").append(chance).append(",")
		);
		if (pokemonListBuilder.length() > 0) {
			pokemonListBuilder.setLength(pokemonListBuilder.length() - 1);
		}
		this.pokemonListField.method_1852(pokemonListBuilder.toString());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		// The parent render draws the background (and blur) first, so widgets and labels render
		// on top of it.
		super.method_25394(context, mouseX, mouseY, delta);
	}

	@Override
	public boolean method_25404(int keyCode, int scanCode, int modifiers) {
		// While any text field has focus, each key is offered to the fields in order until one
		// accepts it and that result is returned as is, so typed keys never reach the parent's
		// handling and Escape reaches the close branch only when no field is focused.
		if (this.minLevelField.method_25370() || this.maxLevelField.method_25370() || this.shinyChanceField.method_25370() || this.spawnRangeField.method_25370() || this.spawnDelayField.method_25370() || this.maxPokemonInRangeField.method_25370() || this.pokemonListField.method_25370()) {
			return this.minLevelField.method_25404(keyCode, scanCode, modifiers) || this.maxLevelField.method_25404(keyCode, scanCode, modifiers) || this.shinyChanceField.method_25404(keyCode, scanCode, modifiers) || this.spawnRangeField.method_25404(keyCode, scanCode, modifiers) || this.spawnDelayField.method_25404(keyCode, scanCode, modifiers) || this.maxPokemonInRangeField.method_25404(keyCode, scanCode, modifiers) || this.pokemonListField.method_25404(keyCode, scanCode, modifiers);
		} else if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
			this.method_25419();
			return true;
		} else {
			return super.method_25404(keyCode, scanCode, modifiers);
		}
	}

	@Override
	protected void method_2389(class_332 context, float delta, int mouseX, int mouseY) {
		int leftX = getLeftX();
		int topY = getTopY();

		// The texture's real pixel size equals the base panel size, so the image draws unscaled.
		context.method_25290(BACKGROUND_TEXTURE, leftX, topY, 0, 0, BASE_WIDTH, BASE_HEIGHT, BASE_WIDTH, BASE_HEIGHT);

		// All labels draw in white without shadow at fixed offsets from the unshifted panel top;
		// the checkbox label at left + 37 and top + 262 sits just right of the 12-pixel box at
		// left + 20.
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.title"), leftX + 20,topY + 9, 0xFFFFFF, false);

		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.min_level"), leftX + 20, topY + 30 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.max_level"), leftX + 20, topY + 60 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.shiny_chance"), leftX + 20, topY + 90 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.spawn_range"), leftX + 20, topY + 120 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.spawn_delay"), leftX + 20, topY + 150 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.max_pokemon"), leftX + 20, topY + 180 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.pokemon_list"), leftX + 20, topY + 210 + 11, 0xFFFFFF, false);
		context.method_51439(this.field_22793, class_2561.method_43471("screen.cobblekanto.is_aggressive"), leftX + 37, topY + 240 + 22, 0xFFFFFF, false);
	}
}
