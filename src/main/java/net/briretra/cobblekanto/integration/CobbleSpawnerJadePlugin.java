package net.briretra.cobblekanto.integration;

import net.briretra.cobblekanto.block.custom.CobbleSpawnerBlock;
import net.briretra.cobblekanto.block.entity.custom.CobbleSpawnerBlockEntity;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade discovers this class through the annotation; the same provider instance serves both the
 * server data side and the client tooltip side.
 */
@WailaPlugin
public class CobbleSpawnerJadePlugin implements IWailaPlugin {

    @Override
    public void register(IWailaCommonRegistration registration) {
        // Server data is collected only for block entities of this class, so the tooltip never
        // sees data from other blocks.
        registration.registerBlockDataProvider(CobbleSpawnerProvider.INSTANCE, CobbleSpawnerBlockEntity.class);
    }

    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerBlockComponent(CobbleSpawnerProvider.INSTANCE, CobbleSpawnerBlock.class);
    }
}
