// Stand-in for Jade's BlockAccessor: the looked-at block entity and the data the server sent for it.
package snownee.jade.api;

import net.minecraft.class_2487;
import net.minecraft.class_2586;

public interface BlockAccessor {
    class_2586 getBlockEntity();

    class_2487 getServerData();
}
