package net.briretra.cobblekanto.util;

import net.minecraft.class_2487;

public interface IEntityDataSaver {
    /**
     * Implemented by a mixin on the entity; callers cast entities to this interface.
     */
    class_2487 cobbleKanto$getPersistentData(); // nome único que combina com o Mixin
}
