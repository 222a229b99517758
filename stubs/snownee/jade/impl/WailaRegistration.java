// Stand-in for Jade's registration side (WailaCommonRegistration + WailaClientRegistration): collects the
// providers plugins register. Host: collect(plugin) runs a plugin, tooltip(...) builds a block's tooltip.
package snownee.jade.impl;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.IServerDataProvider;
import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaCommonRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public class WailaRegistration implements IWailaCommonRegistration, IWailaClientRegistration {
    public record Registered<P>(P provider, Class<?> target) {
    }

    public final List<Registered<IServerDataProvider<BlockAccessor>>> blockDataProviders = new ArrayList<>();
    public final List<Registered<IBlockComponentProvider>> blockComponents = new ArrayList<>();

    @Override
    public void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<? extends class_2586> blockEntityClass) {
        blockDataProviders.add(new Registered<>(provider, blockEntityClass));
    }

    @Override
    public void registerBlockComponent(IBlockComponentProvider provider, Class<?> blockClass) {
        blockComponents.add(new Registered<>(provider, blockClass));
    }

    // Host: runs both registration steps of a plugin
    public void collect(IWailaPlugin plugin) {
        plugin.register(this);
        plugin.registerClient(this);
    }

    // Host: the tooltip lines for a block (its block object picks the providers): server data first, then components
    public List<String> tooltip(Object block, class_2586 blockEntity) {
        class_2487 data = new class_2487();
        BlockAccessor accessor = new BlockAccessor() {
            @Override
            public class_2586 getBlockEntity() {
                return blockEntity;
            }

            @Override
            public class_2487 getServerData() {
                return data;
            }
        };
        for (Registered<IServerDataProvider<BlockAccessor>> r : blockDataProviders) {
            if (r.target().isInstance(block) || r.target().isInstance(blockEntity)) {
                r.provider().appendServerData(data, accessor);
            }
        }
        List<String> lines = new ArrayList<>();
        ITooltip tooltip = line -> lines.add(line.getString());
        IPluginConfig config = new IPluginConfig() {
        };
        for (Registered<IBlockComponentProvider> r : blockComponents) {
            if (r.target().isInstance(block)) {
                r.provider().appendTooltip(tooltip, accessor, config);
            }
        }
        return lines;
    }
}
