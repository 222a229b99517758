// Stand-in for Minecraft's BlockEntityProvider (class_2343): a block that creates a block entity for its states.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public interface class_2343 {
    // createBlockEntity
    @Nullable
    class_2586 method_10123(class_2338 pos, class_2680 state);
}
