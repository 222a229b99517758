// Stand-in for Minecraft's PlayerEntity (class_1657): profile, inventory, game-mode checks, messages.
package net.minecraft;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);

    protected class_1657(class_1937 world, GameProfile profile) {
        super(null, world);
        this.profile = profile;
        setUuid(profile.getId());
    }

    // The player's game mode; server players read it from their interaction manager.
    protected class_1934 getGameMode() {
        return class_1934.field_9215;
    }

    // getGameProfile / getInventory
    public GameProfile method_7334() {
        return profile;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    @Override
    public float method_17682() {
        return method_5715() ? 1.5f : 1.8f;
    }

    // isCreative / isSpectator / canModifyBlocks
    public boolean method_7337() {
        return getGameMode() == class_1934.field_9220;
    }

    @Override
    public boolean method_7325() {
        return getGameMode() == class_1934.field_9219;
    }

    public boolean method_7294() {
        return getGameMode() == class_1934.field_9215 || getGameMode() == class_1934.field_9220;
    }

    // Hands read the inventory: the selected hotbar slot and the offhand.
    @Override
    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? inventory.getMainHandStack() : inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(class_1661.OFF_HAND_SLOT);
    }

    @Override
    public void setStackInHand(class_1268 hand, class_1799 stack) {
        if (hand == class_1268.field_5808) {
            inventory.setStack(inventory.selectedSlot, stack);
        } else {
            inventory.setStack(class_1661.OFF_HAND_SLOT, stack);
        }
    }

    // sendMessage(text, overlay): chat, or the action bar when overlay is true
    public void method_7353(class_2561 message, boolean overlay) {
    }

    // dropItem: the stack lands as an item entity at the player's feet
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        if (stack.method_7960()) return null;
        // The item lands at the feet with no motion; Minecraft drops it from near the eyes.
        class_1542 item = new class_1542(world, method_23317(), method_23318(), method_23321());
        world.method_8649(item);
        return item;
    }

    // openHandledScreen: only server players open screens
    public OptionalInt method_17355(class_3908 factory) {
        return OptionalInt.empty();
    }
}
