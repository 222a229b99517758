/*
 * Shop NPC holding a list of ItemInfo entries, each a stack, a price and a description. The list
 * starts with two default items, is saved to and read from NBT under "ShopItems", and is sent to
 * players in open-screen packets. On the server, a player who passes both player checks and has
 * admin permission gets the editor screen, while any other player gets the buy screen. On the
 * client, the same call updates the hello and idle animation states, and each client tick advances
 * the idle cycle. indexKeysInOrder is public so that saved or sent index keys can be read back in
 * list order.
 */
package net.briretra.cobblekanto.entity.custom;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.briretra.cobblekanto.packet.custom.OpenItemBuyScreenS2CPacket;
import net.briretra.cobblekanto.packet.custom.OpenNPCEditorScreenS2CPacket;
import net.briretra.cobblekanto.util.CKPermissions;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1296;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1361;
import net.minecraft.class_1376;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_7094;
import net.minecraft.class_7225;

import org.jetbrains.annotations.Nullable;

public class NPCEntity extends class_1296 {

    public final class_7094 idleAnimationState = new class_7094();
    public final class_7094 helloAnimationState = new class_7094();
    /**
     * Countdown in client ticks until the idle state is restarted.
     */
    private int idleAnimationTimeout = 0;

    private int helloAnimationTimeout = 0;

    /**
     * Order matters: the list index is the NBT key and the order shown in the screens.
     */
    private final List<ItemInfo> shopItems;

    public NPCEntity(class_1299<? extends class_1296> entityType, class_1937 world) {
        super(entityType, world);
        // The defaults exist only until method_5651 runs, because loading clears the list first.
        this.shopItems = new ArrayList<>();
        // Default shop items
        shopItems.add(new ItemInfo(new class_1799(class_1802.field_8574), 300, "Restores 20 HP"));
        shopItems.add(new ItemInfo(new class_1799(class_1802.field_8463), 1000, "Heals and grants buffs"));
    }

    /**
     * Returns the live list rather than a copy, so edits through it change what method_5647 saves
     * and what the packets send.
     */
    public List<ItemInfo> getShopItems() {
        return shopItems;
    }


    @Override
    protected class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Server branch for a class_3222 player: it sends a screen packet and returns field_21466
        // without calling super.
        if(!this.method_37908().method_8608() && player instanceof class_3222 serverPlayer) {
            if (player.method_7337() && player.method_5715()) {
                // A player without admin gets the no_permission message and field_5814, and no
                // editor screen is sent.
                if (!CKPermissions.hasAdmin(serverPlayer)) {
                    serverPlayer.method_7353(class_2561.method_43471("message.cobblekanto.no_permission"), true);
                    return class_1269.field_5814;
                }
                OpenNPCEditorScreenS2CPacket.send(serverPlayer, this.method_5667(), this.getShopItems());
            } else {
                OpenItemBuyScreenS2CPacket.send(serverPlayer, this.method_5667(), this.getShopItems());
            }
            return class_1269.field_21466;
        }

        // Reached on the client, or on the server when the player is not a class_3222; only the
        // client touches the animation states.
        if (this.method_37908().method_8608()) {
            idleAnimationState.method_41325();
            helloAnimationState.method_41322(this.field_6012);
        }

        return super.method_5992(player, hand);
    }

    @Override
    protected void method_5959() {
        // Two goals are registered, at priorities 0 and 1; the first is built with class_1657 and
        // 6.0F.
        this.field_6201.method_6277(0, new class_1361(this, class_1657.class, 6.0F));
        this.field_6201.method_6277(1, new class_1376(this));
    }

    public static class_5132.class_5133 createNPCAttributes() {
        // Starts from class_1308's base attribute builder and sets three attributes to 20.0, 0.25
        // and 1.0; CKEntities registers the result for the NPC type.
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.25D)
                .method_26868(class_5134.field_23721, 1.0D);
    }

    private void setupAnimationStates() {
        // Each client tick counts down, and at zero the counter resets to 60 and restarts the idle
        // state. Starting from 0, the next restart comes 61 ticks later: 60 decrements, then one
        // reset tick.
        if (this.idleAnimationTimeout <= 0){
            this.idleAnimationTimeout = 60;
            this.idleAnimationState.method_41322(this.field_6012);
        }else {
            --this.idleAnimationTimeout;
        }
    }

    private void setupHelloAnimation(){
        if (this.helloAnimationTimeout <= 0){
            this.helloAnimationTimeout = 60;
            this.helloAnimationState.method_41322(this.field_6012);
        }else {
            --this.helloAnimationTimeout;
        }

    }



    @Override
    public void method_5773() {
        super.method_5773();

        // Animation states are advanced only on the client; the server tick does only what super
        // does.
        if(this.method_37908().method_8608()) {
            this.setupAnimationStates();
        }
    }

    @Nullable
    @Override
    public class_1296 method_5613(class_3218 world, class_1296 entity) {
        // No entity is produced here; callers always get null.
        return null;
    }

    @Override
    public class_2487 method_5647(class_2487 nbt) {
        super.method_5647(nbt);
        class_2487 shopItemsNbt = new class_2487();
        // The world's registry lookup is needed to encode each stack with method_57358.
        class_7225.class_7874 wrapperLookup = this.method_37908().method_30349();
        // Index i becomes the key, and empty stacks are skipped. With item 1 empty, for example,
        // the keys are "0" and "2", so readers must sort keys rather than count up from 0.
        for (int i = 0; i < shopItems.size(); i++) {
            ItemInfo itemInfo = shopItems.get(i);
            if (!itemInfo.getItemStack().method_7960()) {
                // Price and Description are written into the stack's own encoded compound, so the
                // entry is stored as one tag.
                class_2487 itemNbt = (class_2487) itemInfo.getItemStack().method_57358(wrapperLookup);
                itemNbt.method_10569("Price", itemInfo.getPrice());
                itemNbt.method_10582("Description", itemInfo.getDescription());
                shopItemsNbt.method_10566(String.valueOf(i), itemNbt);
            }
        }
        nbt.method_10566("ShopItems", shopItemsNbt);
        return nbt;
    }

    @Override
    public void method_5651(class_2487 nbt) {
        super.method_5651(nbt);
        // Clearing drops the constructor defaults, so a loaded NPC holds only the saved items. If
        // there is no "ShopItems" compound, the list stays empty.
        shopItems.clear();
        // 10 is the compound tag type
        if (nbt.method_10573("ShopItems", 10)) {
            class_2487 shopItemsNbt = nbt.method_10562("ShopItems");
            class_7225.class_7874 wrapperLookup = this.method_37908().method_30349();
            // Keys are read in numeric order, so gaps left by skipped stacks still restore the
            // surviving items in their saved order.
            for (String key : indexKeysInOrder(shopItemsNbt)) {
                class_2487 itemNbt = shopItemsNbt.method_10562(key);
                class_1799 itemStack = class_1799.method_57359(wrapperLookup, itemNbt);
                int price = itemNbt.method_10550("Price");
                String description = itemNbt.method_10558("Description");
                this.shopItems.add(new ItemInfo(itemStack, price, description));
            }
        }
    }

    /**
     * The index keys of a saved or sent item list in list order. Compound key iteration order is
     * not tied to the numeric keys, so they are sorted by number (shorter first, then by text:
     * "2" before "10"); gaps left by skipped empty stacks do not matter.
     */
    public static List<String> indexKeysInOrder(class_2487 itemsNbt) {
        return itemsNbt.method_10541().stream().sorted(Comparator.comparingInt(String::length).thenComparing(Comparator.naturalOrder())).toList();
    }

    /**
     * One shop entry; the fields are final, but the stack is stored as passed, so it stays shared
     * with the caller.
     */
    public static class ItemInfo {
        private final class_1799 itemStack;
        private final int price;
        private final String description;

        public ItemInfo(class_1799 itemStack, int price, String description) {
            this.itemStack = itemStack;
            this.price = price;
            this.description = description;
        }

        public class_1799 getItemStack() {
            return itemStack;
        }

        public int getPrice() {
            return price;
        }

        public String getDescription() {
            return description;
        }
    }
}
