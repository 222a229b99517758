// Stand-in for Jade's IWailaClientRegistration: tooltip component providers per block class.
package snownee.jade.api;

public interface IWailaClientRegistration {
    void registerBlockComponent(IBlockComponentProvider provider, Class<?> blockClass);
}
