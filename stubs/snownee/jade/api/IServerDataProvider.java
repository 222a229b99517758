// Stand-in for Jade's IServerDataProvider: fills the server-side data a tooltip reads.
package snownee.jade.api;

import net.minecraft.class_2487;

public interface IServerDataProvider<T> extends IJadeProvider {
    void appendServerData(class_2487 data, T accessor);
}
