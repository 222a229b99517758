/*
 * Data generation entry point; it registers no providers, so it adds nothing to a data generation
 * run.
 */
package net.briretra.cobblekanto;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public class CobbleKantoDataGenerator implements DataGeneratorEntrypoint {

	@Override
	public void onInitializeDataGenerator(FabricDataGenerator fabricDataGenerator) {
		// Nenhum data provider registrado.

	}
}
