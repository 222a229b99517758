/*
 * Client screen where the player sells items to an NPC: a textured panel with the NPC model on the
 * left, a scrollable list of inventory stacks in the middle, and a quantity panel with arrows and
 * a sell button to its right. Opening it sends an inventory request, and
 * updateInventoryItemsWithPrices fills inventoryItems and rebuilds the row buttons through
 * updateVisibleItems, which scrolling also calls. Clicking a row stores it in selectedItem, the
 * arrows move selectedQuantity within what the listed stacks hold, and selling sends one packet,
 * then requests the list again. A top button switches to ItemBuyScreen with the same NPC and shop
 * list.
 */
package net.briretra.cobblekanto.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.briretra.cobblekanto.packet.custom.RequestInventoryItemsC2SPacket;
import net.briretra.cobblekanto.packet.custom.SellItemC2SPacket;
import net.briretra.cobblekanto.screen.ui.ArrowDownButtonWidget;
import net.briretra.cobblekanto.screen.ui.ArrowUpButtonWidget;
import net.briretra.cobblekanto.screen.ui.ItemBuyButton;
import net.briretra.cobblekanto.screen.ui.SellButtonWidget;
import net.briretra.cobblekanto.screen.ui.TexturedButtonWidget;
import net.briretra.cobblekanto.sound.CKSounds;
import net.briretra.cobblekanto.util.PlayerMoneyManager;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_7842;
import net.minecraft.class_898;

import org.joml.Quaternionf;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class ItemSellScreen extends class_437 {
    /**
     * Not shown here; it is only handed on when switching to the buy screen.
     */
    private final List<NPCEntity.ItemInfo> shopItems;
    /**
     * Starts empty and is filled only by updateInventoryItemsWithPrices; it drives both the
     * visible rows and the quantity cap.
     */
    private final List<NPCEntity.ItemInfo> inventoryItems = new ArrayList<>();
    private class_7842 itemDescriptionWidget; // Declare the widget for item description
    /**
     * Drawn at double size under the list; only a hover callback sets it.
     */
    private class_1799 hoveredItem;
    private static final class_2960 BACKGROUND = class_2960.method_60655(CobbleKanto.MOD_ID,"textures/gui/shop.png");
    private static final class_2960 SHOP_QUANTITY_BACKGROUND = class_2960.method_60655(CobbleKanto.MOD_ID,"textures/gui/shop_quantity.png");
    private static final int BACKGROUND_WIDTH = 360;
    private static final int BACKGROUND_HEIGHT = 220;
    private final NPCEntity npc;
    /**
     * Index of the first inventory entry shown in the top row.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 25;
    private static final int MAX_VISIBLE_ITEMS = 4;
    private final List<ItemBuyButton> itemButtons = new ArrayList<>();
    private NPCEntity.ItemInfo selectedItem;
    /**
     * Kept at 1 or more by updateQuantity and reset to 1 whenever a new row is picked or a sale is
     * sent.
     */
    private int selectedQuantity = 1;
    public ItemSellScreen(NPCEntity npc, List<NPCEntity.ItemInfo> items) {
        super(class_2561.method_43471("screen.cobblekanto.item_sell"));
        this.npc = npc;
        this.shopItems = items;
    }
    @Override
    protected void method_25426() {
        super.method_25426();
        // Sent before any rows exist, so the first updateVisibleItems call below finds an empty
        // list until the reply is applied.
        ClientPlayNetworking.send(new RequestInventoryItemsC2SPacket());
        // Every method recomputes this centred origin from the current screen size rather than
        // storing it.
        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;
        this.method_37063(new TexturedButtonWidget(
                backgroundX + 290,
                backgroundY + 3,
                60, // Width
                20, // Height
                class_2561.method_43471("screen.cobblekanto.item_buy.buy"), // Button text
                button -> {
                    // Switch to the ItemBuyScreen
                    class_310.method_1551().method_1507(new ItemBuyScreen(npc, shopItems)); // Pass the NPC to the buy screen
                    class_310.method_1551().field_1724.method_5783(CKSounds.SELECT, 0.2f, 1.0f);
                }
        ));
        // Item description widget at the bottom of the background
        itemDescriptionWidget = new class_7842(backgroundX + 85, backgroundY + BACKGROUND_HEIGHT - 55, 340, 20, class_2561.method_43471("screen.cobblekanto.item_sell.itemdescription"), this.field_22793);
        this.method_37063(itemDescriptionWidget);

        method_37063(new ArrowUpButtonWidget(backgroundX + 380, backgroundY + 40, 14, 9,class_2561.method_43473(), button -> {
            int delta = 1;
            // Shift is tested first, so with both keys held the step is 15, not 63; only the
            // left-hand keys count.
            if (isKeyPressed(GLFW.GLFW_KEY_LEFT_SHIFT)) {
                delta *= 15;
            } else if (isKeyPressed(GLFW.GLFW_KEY_LEFT_CONTROL)) {
                delta *= 63;
            }
            updateQuantity(delta); // Use updated delta
        }));

        method_37063(new ArrowDownButtonWidget(backgroundX + 380, backgroundY + 65, 14, 9,class_2561.method_43473(), button -> {
            int delta = -1;
            if (isKeyPressed(GLFW.GLFW_KEY_LEFT_SHIFT)) {
                delta *= 15;
            } else if (isKeyPressed(GLFW.GLFW_KEY_LEFT_CONTROL)) {
                delta *= 63;
            }
            updateQuantity(delta); // Use updated delta
        }));


        // Sits under the arrows, beside the quantity panel drawn at backgroundX + 370.
        method_37063(new SellButtonWidget(backgroundX + 380, backgroundY + 90, 60, 20, class_2561.method_43471("screen.cobblekanto.item_sell.sell"), button -> handleSell()));

        // After a reinit the list still holds earlier data, so its rows come back at once.
        updateVisibleItems();
    }

    private int calculateSellPrice(class_1799 stack) {
        return stack.method_7947() * 5;
    }

    private boolean isKeyPressed(int glfwKey) {
        // The click callback receives only the button, so modifier state is polled directly from
        // the GLFW window at click time.
        long windowHandle = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetKey(windowHandle, glfwKey) == GLFW.GLFW_PRESS;
    }

    private void updateVisibleItems() {
        // Old row buttons must leave the screen's children before new ones are added, or each
        // scroll would stack another set on top.
        itemButtons.forEach(this::method_37066);
        itemButtons.clear();

        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;
        int buttonX = backgroundX + 140;
        int buttonY = backgroundY + 43;

        for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
            // With scrollOffset 2 and six entries, rows show entries 2 to 5; the loop stops early
            // when fewer than four remain.
            int itemIndex = i + scrollOffset;
            if (itemIndex >= inventoryItems.size()) {
                break;
            }

            NPCEntity.ItemInfo itemInfo = inventoryItems.get(itemIndex);

            // Shows the per-unit price from the inventory list; clicking selects that entry rather
            // than buying.
            ItemBuyButton button = new ItemBuyButton(buttonX, buttonY + i * ITEM_HEIGHT, 200, itemInfo.getItemStack(), itemInfo.getItemStack().method_7964().getString(), "$" + itemInfo.getPrice(), btn -> selectItem(itemInfo));
            button.setHoveredCallback((btn, stack) -> onItemHovered(stack, itemInfo.getDescription())); // Pass item description when hovered
            this.method_37063(button);
            this.itemButtons.add(button);
        }
    }


    private void selectItem(NPCEntity.ItemInfo itemInfo) {
        this.selectedItem = itemInfo;
        this.selectedQuantity = 1;
        // Replaces whatever hover text was showing with the selected entry's description.
        itemDescriptionWidget.method_25355(class_2561.method_43470(itemInfo.getDescription()));
    }

    // Adjust quantity for the selected item
    private void updateQuantity(int delta) {
        if (selectedItem == null) return;
        // Capped at how many of that item the listed stacks hold together.
        int owned = inventoryItems.stream().filter(info -> info.getItemStack().method_31574(selectedItem.getItemStack().method_7909())).mapToInt(info -> info.getItemStack().method_7947()).sum();
        // With 20 owned and quantity 1, a Shift click gives 16 and a second gives min(31, 20) =
        // 20; if the sum is 0 the outer max still leaves 1.
        selectedQuantity = Math.max(1, Math.min(selectedQuantity + delta, owned));
    }

    private void handleSell() {
        // Guards the click made before any row is selected.
        if (selectedItem == null || selectedQuantity <= 0) {
            return;
        }

        // Sends the stack with its unit price and the chosen count.
        ClientPlayNetworking.send(new SellItemC2SPacket(selectedItem.getItemStack(), selectedItem.getPrice(), selectedQuantity));
        // The selection is cleared before the fresh list is requested, so the old entry cannot be
        // sold a second time from stale data.
        selectedItem = null;
        selectedQuantity = 1;
        ClientPlayNetworking.send(new RequestInventoryItemsC2SPacket());
    }


    public void updateInventoryItemsWithPrices(List<class_1799> items, List<Integer> prices) {
        inventoryItems.clear();

        for (int i = 0; i < items.size(); i++) {
            class_1799 stack = items.get(i);
            // The two lists are read by the same index, so prices must be at least as long as
            // items.
            int price = prices.get(i);

            // Empty stacks are dropped, so an entry's index in inventoryItems can be lower than
            // its index in items.
            if (!stack.method_7960()) {
                // The description comes from the item itself, not from the incoming lists.
                inventoryItems.add(new NPCEntity.ItemInfo(stack, price, stack.method_7909().method_7848().getString()));
            }
        }
        // Pulls the offset back when the list shrinks: an offset of 5 with six entries becomes
        // max(0, 6 - 4) = 2.
        scrollOffset = Math.min(scrollOffset, Math.max(0, inventoryItems.size() - MAX_VISIBLE_ITEMS));
        updateVisibleItems();
    }

    private void onItemHovered(class_1799 itemStack, String description) {
        hoveredItem = itemStack;
        itemDescriptionWidget.method_25355(class_2561.method_43470(description));
    }


    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount != 0) {
            int maxScroll = Math.max(0, inventoryItems.size() - MAX_VISIBLE_ITEMS);
            // Wheel up gives a positive amount and lowers the offset; at offset 2 with seven
            // entries, -1.0 gives min(3, 3) = 3. The int cast drops amounts under 1, so small
            // fractional scrolls do nothing.
            int newScrollOffset = Math.max(0, Math.min(scrollOffset - (int) verticalAmount, maxScroll));

            if (newScrollOffset != scrollOffset) {
                scrollOffset = newScrollOffset;
                updateVisibleItems();
            }

            // Any vertical scroll is consumed, even when the list is already at an end.
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        class_4587 matrices = context.method_51448();

        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;
        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int moneyY = backgroundY + 170;

        int money = PlayerMoneyManager.getMoney(this.field_22787.field_1724);
        String moneyText = class_2561.method_43469("screen.cobblekanto.moneytext", money).getString();
        int moneyTextWidth = this.field_22787.field_1772.method_1727(moneyText);
        // Centred on the panel then shifted 110 left: text 60 px wide lands at backgroundX + 180 -
        // 30 - 110 = backgroundX + 40.
        int moneyX = backgroundX + (BACKGROUND_WIDTH/2) - (moneyTextWidth / 2) -110;

        context.method_51439(this.field_22787.field_1772, class_2561.method_43470(moneyText), moneyX, moneyY, 0xFFFFFF, true);

        String nameText = class_2561.method_43471("screen.cobblekanto.pokeshop").getString();
        int nameTextWidth = this.field_22787.field_1772.method_1727(nameText);
        int nameX = backgroundX + (BACKGROUND_WIDTH/2) - (nameTextWidth / 2) -110;
        // Draw shop name
        context.method_51439(this.field_22787.field_1772,class_2561.method_43471("screen.cobblekanto.pokeshop"),nameX,backgroundY + 9,0xFFFFFF,true);

        if (inventoryItems.size() > MAX_VISIBLE_ITEMS) {
            int totalScrollableItems = inventoryItems.size() - MAX_VISIBLE_ITEMS;
            // With ten entries the thumb is 536 / 10 = 53 px; from 36 entries up it stays at the
            // 15 px floor.
            int scrollbarHeight = Math.max(536 / inventoryItems.size(), 15); // Scrollbar height scales with the number of items
            int scrollbarTrackHeight = ITEM_HEIGHT * 5 + ITEM_HEIGHT - 16; // Entire visible track height
            // The track is 134 px, so with ten entries at offset 3 the thumb starts 3 × 81 / 6 =
            // 40 px below backgroundY + 43, using integer division.
            int scrollbarY = backgroundY + 43 + (scrollOffset * (scrollbarTrackHeight - scrollbarHeight) / totalScrollableItems);

            // Adjust scrollbar position to fit inside the background
            context.method_25294(backgroundX + BACKGROUND_WIDTH - 10, scrollbarY, backgroundX + BACKGROUND_WIDTH - 5, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }

        if (hoveredItem != null) {
            matrices.method_22903();
            float scale = 2f;
            matrices.method_22905(scale, scale, 1f);
            // Positions are divided by the scale because the matrix multiplies them back: on a
            // 480-wide screen (240 - 42) / 2 = 99 is drawn at x 198.
            int scaledX = (int) (((this.field_22789 / 2) - 42) / scale);
            int scaledY = (int) (((backgroundY + BACKGROUND_HEIGHT) - 61) / scale);
            context.method_51427(hoveredItem, scaledX, scaledY);
            matrices.method_22909();
        }

        //NPC
        int frameX = backgroundX + 20;    // X position on screen
        int frameY = backgroundY + 32;    // Y position on screen
        int frameWidth = 115;             // Frame width
        int frameHeight = 115;
        // A size of -200 makes the scale in drawEntity negative, which flips the model to stand
        // upright on screen.
        drawEntity(context,backgroundX + 70, backgroundY + 230, -200, npc,frameX,frameY,frameWidth,frameHeight);

        // Render quantity and price next to buttons
        int quantityX = backgroundX + BACKGROUND_WIDTH + 10;
        int quantityY = backgroundY + 30;

        if (selectedItem != null) {
            // Shows the total for the chosen count, e.g. 16 at 30 each displays "$480", centred
            // under the panel's two slots.
            int totalPrice = selectedQuantity * selectedItem.getPrice();

            String quantityText = String.valueOf(selectedQuantity);
            int quantityWidth = this.field_22787.field_1772.method_1727(quantityText);
            context.method_51439(
                    this.field_22787.field_1772,
                    class_2561.method_43470(quantityText),
                    (quantityX + 18) - (quantityWidth / 2),
                    quantityY + 23,
                    0xFFFFFF,
                    false
            );

            String priceText = "$" + totalPrice;
            int priceWidth = this.field_22787.field_1772.method_1727(priceText);
            context.method_51439(
                    this.field_22787.field_1772,
                    class_2561.method_43470(priceText),
                    (quantityX + 50) - (priceWidth / 2),
                    quantityY + 23,
                    0xFFFFFF,
                    false
            );
        }
    }

    /**
     * Draws a living entity into a clipped rectangle: the pose goes through the matrix stack, the
     * entity's rotation fields are overwritten for the draw and put back afterwards, and every
     * state change is undone in reverse order.
     */
    public static void drawEntity(class_332 context, int x, int y, int size, class_1309 entity, int frameX, int frameY, int frameWidth, int frameHeight) {
        class_4587 matrices = context.method_51448();
        matrices.method_22903(); // Save transformation

        // Create a clipping region for the frame
        context.method_44379(frameX, frameY, frameX + frameWidth, frameY + frameHeight);

        // Apply transformations
        matrices.method_22904(x, y, 50.0); // Adjust Z-axis for visibility
        // Scales so the entity's height maps to |size| pixels; a 2.0 tall entity with size -200
        // gives -100.
        float scale = size / entity.method_17682();
        matrices.method_22905(scale, scale, scale);

        // Rotate entity 180 degrees around the Y-axis
        Quaternionf rotation = new Quaternionf().rotateY((float) Math.toRadians(180));
        // Mirroring all three axes and then turning 180 degrees about Y leaves only y negated, so
        // the model is flipped vertically with no turn.
        matrices.method_22907(rotation);

        // Preserve original entity state
        float originalYaw = entity.method_36454();
        float originalPitch = entity.method_36455();
        float originalHeadYaw = entity.field_6241;
        float originalBodyYaw = entity.field_6283;

        // Reset entity rotation for consistent rendering
        entity.method_36456(0.0f);
        entity.method_36457(0.0f);
        // Head and body are set to the same -20 so the model shows turned slightly, the same way
        // in every frame.
        entity.field_6241 = -20f;
        entity.field_6283 = -20f;

        // Enable GUI depth lighting
        class_308.method_24211();

        // Render the entity
        class_898 dispatcher = class_310.method_1551().method_1561();
        // This dispatcher flag is switched off for this draw and switched back on below.
        dispatcher.method_3948(false);
        // Renders through the fancy graphics path whatever the player's setting.
        RenderSystem.runAsFancy(() ->
                dispatcher.method_3954(
                        entity,
                        0.0, 0.0, 0.0,
                        0.0f,
                        1.0f,
                        matrices,
                        context.method_51450(),
                        15728880
                )
        );

        // Restore original entity state
        entity.method_36456(originalYaw);
        entity.method_36457(originalPitch);
        entity.field_6241 = originalHeadYaw;
        entity.field_6283 = originalBodyYaw;

        // Revert changes
        context.method_51452();
        dispatcher.method_3948(true);
        context.method_44380();
        matrices.method_22909();
        // Undoes the lighting change made before the draw.
        class_308.method_24210();
    }


    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);

        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;
        // The texture is 360 by 220 and drawn at full size with no tiling.
        context.method_25290(BACKGROUND, backgroundX, backgroundY, 0.0f, 0.0f, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);
        // Location for the tiny background
        int quantityX = backgroundX + BACKGROUND_WIDTH + 10; // Position it next to the quantity menu
        int quantityY = backgroundY + 30;
        // The 76 by 53 quantity panel is drawn outside the main texture, 10 px past its right
        // edge.
        context.method_25290(SHOP_QUANTITY_BACKGROUND, quantityX, quantityY, 0.0f, 0.0f, 76, 53, 76, 53);
    }

    /**
     * Returning false keeps the game running while the screen is open.
     */
    public boolean method_25421() {
        return false;
    }
}
