// Stand-in for Minecraft's AbstractInventoryScreen (class_485): an inventory screen that also lists status effects.
package net.minecraft;

/**
 * This draws no status effects, unlike the game's screen.
 */
public abstract class class_485<T extends class_1703> extends class_465<T> {
    public class_485(T handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}
