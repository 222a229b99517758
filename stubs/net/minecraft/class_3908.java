// Stand-in for Minecraft's NamedScreenHandlerFactory (class_3908): what PlayerEntity.openHandledScreen opens
// (a title and a server-side screen handler).
package net.minecraft;

public interface class_3908 {
    // getDisplayName
    class_2561 method_5476();

    class_1703 createMenu(int syncId, class_1661 playerInventory, class_1657 player);
}
