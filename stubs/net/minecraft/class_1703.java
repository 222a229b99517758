// Stand-in for Minecraft's ScreenHandler (class_1703): the server side of an open menu.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public abstract class class_1703 {
    @Nullable
    private final class_3917<?> type;
    public final int syncId;

    protected class_1703(@Nullable class_3917<?> type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    @Nullable
    public class_3917<?> getType() {
        return type;
    }

    // quickMove (shift-click)
    public abstract class_1799 method_7601(class_1657 player, int slot);

    // canUse: checked while the menu is open; false closes it.
    public abstract boolean method_7597(class_1657 player);
}
