// Stand-in for Jade's IWailaCommonRegistration: server data providers per block class.
package snownee.jade.api;

public interface IWailaCommonRegistration {
    void registerBlockDataProvider(IServerDataProvider<BlockAccessor> provider, Class<?> blockOrBlockEntityClass);
}
