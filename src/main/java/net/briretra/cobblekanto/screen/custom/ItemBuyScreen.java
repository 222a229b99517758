/*
 * Client-side shop screen where the player picks an NPC's item, sets a quantity and sends a buy
 * request to the server. The constructor stores the NPC and its item list, and the widget setup
 * builds the fixed buttons and then the scrolling item rows. Clicking a row sets `selectedItem`,
 * which the arrow buttons, the buy button and the price readout all depend on; hovering a row only
 * changes the description and the enlarged item icon. Each frame it draws the money, the shop
 * title, a scrollbar, the hovered item, a clipped model of the NPC and the quantity and total
 * price.
 */
package net.briretra.cobblekanto.screen.custom;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.CobbleKanto;
import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.briretra.cobblekanto.packet.custom.BuyItemC2SPacket;
import net.briretra.cobblekanto.screen.ui.ArrowDownButtonWidget;
import net.briretra.cobblekanto.screen.ui.ArrowUpButtonWidget;
import net.briretra.cobblekanto.screen.ui.BuyButtonWidget;
import net.briretra.cobblekanto.screen.ui.ItemBuyButton;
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
public class ItemBuyScreen extends class_437 {
    /**
     * Every item the NPC offers; a window of at most MAX_VISIBLE_ITEMS of them is shown as rows,
     * starting at scrollOffset.
     */
    private final List<NPCEntity.ItemInfo> items;
    private class_7842 itemDescriptionWidget;
    /**
     * Set by row hover callbacks and never cleared, so the last hovered stack stays drawn after
     * the mouse leaves its row.
     */
    private class_1799 hoveredItem;
    private static final class_2960 BACKGROUND = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/shop.png");
    private static final class_2960 SHOP_QUANTITY_BACKGROUND = class_2960.method_60655(CobbleKanto.MOD_ID, "textures/gui/shop_quantity.png");

    private static final int BACKGROUND_WIDTH = 360;
    private static final int BACKGROUND_HEIGHT = 220;
    private final NPCEntity npc;
    /**
     * Index of the first visible item, kept between 0 and max(0, items.size() - MAX_VISIBLE_ITEMS)
     * by the scroll handler.
     */
    private int scrollOffset = 0;
    private static final int ITEM_HEIGHT = 25;
    private static final int MAX_VISIBLE_ITEMS = 4;
    private final List<ItemBuyButton> itemButtons = new ArrayList<>();
    /**
     * Stays null until a row is clicked; while null, the quantity buttons and the buy button do
     * nothing and no quantity or price is drawn.
     */
    private NPCEntity.ItemInfo selectedItem;
    private int selectedQuantity = 1;


    /**
     * The same NPC and item list are handed to ItemSellScreen when the sell button switches
     * screens.
     */
    public ItemBuyScreen(NPCEntity npc, List<NPCEntity.ItemInfo> items) {
        super(class_2561.method_43471("screen.cobblekanto.item_buy"));
        this.npc = npc;
        this.items = items;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        // Everything is placed relative to the 360x220 background, centred in the window; for
        // example, a width of 854 gives backgroundX = 247.
        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;

        this.method_37063(new TexturedButtonWidget(
                backgroundX + 290,  // Relative position inside the background
                backgroundY + 3,    // Adjusted relative Y position
                60,
                20,
                class_2561.method_43471("screen.cobblekanto.item_sell.sell"),
                button -> {
                    // Opens the sell screen in place of this one, then plays the selection sound
                    // for the local player at volume 0.2 and pitch 1.
                    class_310.method_1551().method_1507(new ItemSellScreen(npc, items));
                    class_310.method_1551().field_1724.method_5783(CKSounds.SELECT, 0.2f, 1);
                }
        ));

        // The label starts with a placeholder translation; selectItem and onItemHovered later
        // replace its text with an item's description.
        this.itemDescriptionWidget = new class_7842(
                backgroundX + 85, // Relative X position inside the background
                backgroundY + BACKGROUND_HEIGHT - 55, // Adjusted relative Y position
                BACKGROUND_WIDTH - 20,
                20,
                class_2561.method_43471("screen.cobblekanto.item_buy.itemdescription"),
                field_22793
        );
        this.method_37063(this.itemDescriptionWidget);

        // At x + 380 the arrows fall on the quantity panel, which starts at x + 370, just right of
        // the 360-wide background.
        this.method_37063(new ArrowUpButtonWidget(
                backgroundX + 380, // Relative X position inside the background
                backgroundY + 40, // Adjusted relative Y position
                14,
                9,
                class_2561.method_43473(),
                button -> {
                    int multiplier = 1;
                    // Shift is checked first, so holding both Shift and Control steps by 16, not
                    // 64; only the left-hand keys count.
                    if (isKeyPressed(GLFW.GLFW_KEY_LEFT_SHIFT)) {
                        multiplier *= 16; // 16x if SHIFT is pressed
                    } else if (isKeyPressed(GLFW.GLFW_KEY_LEFT_CONTROL)) {
                        multiplier *= 64; // 64x if CTRL is pressed
                    }
                    updateQuantity(multiplier);
                }
        ));

        // The down arrow runs the same steps with a negative sign: -1, -16 with Shift, -64 with
        // Control.
        this.method_37063(new ArrowDownButtonWidget(
                backgroundX + 380, // Relative X position inside the background
                backgroundY + 65, // Adjusted relative Y position
                14,
                9,
                class_2561.method_43473(),
                button -> {
                    int multiplier = -1;
                    if (isKeyPressed(GLFW.GLFW_KEY_LEFT_SHIFT)) {
                        multiplier *= 16; // 16x if SHIFT is pressed
                    } else if (isKeyPressed(GLFW.GLFW_KEY_LEFT_CONTROL)) {
                        multiplier *= 64; // 64x if CTRL is pressed
                    }
                    updateQuantity(multiplier);
                }
        ));

        this.method_37063(new BuyButtonWidget(
                backgroundX + 380, // Adjusted relative X position
                backgroundY + 90,   // Adjusted relative Y position
                60,
                20,
                class_2561.method_43471("screen.cobblekanto.item_buy.buy"),
                button -> handleBuy()
        ));

        // Must run after the fixed widgets exist, because row hover and click callbacks write to
        // itemDescriptionWidget.
        updateVisibleItems();
    }

    /**
     * Reads the live key state from the game window at click time instead of waiting for key
     * events, so the modifier held at the moment of the click decides the step.
     */
    private boolean isKeyPressed(int glfwKey) {
        long windowHandle = class_310.method_1551().method_22683().method_4490();
        return GLFW.glfwGetKey(windowHandle, glfwKey) == GLFW.GLFW_PRESS;
    }

    /**
     * Rebuilds the row buttons for the current scrollOffset; the old rows are removed from the
     * screen first so scrolling does not pile buttons on top of each other.
     */
    private void updateVisibleItems() {
        itemButtons.forEach(this::method_37066);
        itemButtons.clear();

        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;
        int buttonX = backgroundX + 140;
        int buttonY = backgroundY + 43;

        // Rows start at y + 43 and step 25 pixels, giving y + 43, 68, 93 and 118; the loop stops
        // early when the list runs out, so an empty list makes no rows.
        for (int i = 0; i < MAX_VISIBLE_ITEMS; i++) {
            int itemIndex = i + scrollOffset;
            if (itemIndex >= items.size()) break;

            NPCEntity.ItemInfo itemInfo = items.get(itemIndex);
            ItemBuyButton button = new ItemBuyButton(
                    buttonX,
                    buttonY + (i * ITEM_HEIGHT),
                    200,
                    itemInfo.getItemStack(),
                    itemInfo.getItemStack().method_7964().getString(),
                    "$" + itemInfo.getPrice(),
                    btn -> selectItem(itemInfo) // Select the item and reset the quantity
            );
            // The hover callback ignores the stack it is given and shows the stack captured from
            // this row's own item.
            button.setHoveredCallback((b, stack) -> onItemHovered(stack, itemInfo.getDescription()));
            this.method_37063(button);
            itemButtons.add(button);
        }
    }

    /**
     * Selecting an item always starts the quantity again at 1, including when the same item is
     * clicked again.
     */
    private void selectItem(NPCEntity.ItemInfo itemInfo) {
        selectedItem = itemInfo;
        selectedQuantity = 1;
        itemDescriptionWidget.method_25355(class_2561.method_43470(itemInfo.getDescription()));
    }

    private void updateQuantity(int delta) {
        if (selectedItem == null) return;
        // The quantity never falls below 1: from 10, a Control-click on the down arrow gives
        // max(1, 10 - 64) = 1. It has no upper limit.
        selectedQuantity = Math.max(1, selectedQuantity + delta);
    }

    private void handleBuy() {
        if (selectedItem == null) return;
        // Sends the unit price and the quantity separately; the total shown on screen is only
        // computed on the client for display.
        ClientPlayNetworking.send(new BuyItemC2SPacket(selectedItem.getItemStack(), selectedItem.getPrice(), selectedQuantity));
    }

    private void onItemHovered(class_1799 itemStack, String description) {
        hoveredItem = itemStack;
        itemDescriptionWidget.method_25355(class_2561.method_43470(description));
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling up (positive amount) moves the window toward the start. With 10 items,
        // maxScroll is 6, so from offset 6 a downward step of -1 gives min(7, 6) = 6 and the rows
        // are not rebuilt. The event counts as handled even when the offset does not change.
        if (verticalAmount != 0) {
            int maxScroll = Math.max(0, items.size() - MAX_VISIBLE_ITEMS);
            int newScrollOffset = Math.max(0, Math.min(scrollOffset - (int)verticalAmount, maxScroll));
            if (newScrollOffset != scrollOffset) {
                scrollOffset = newScrollOffset;
                updateVisibleItems();
            }
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // The parent draws the registered widgets first; the text, icons and model below are drawn
        // over them.
        super.method_25394(context, mouseX, mouseY, delta);

        class_4587 matrices = context.method_51448();
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;

        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;

        // Y position of the money text
        int moneyY = backgroundY + BACKGROUND_HEIGHT - 50;

        int money = PlayerMoneyManager.getMoney(this.field_22787.field_1724);

        // Y position of the shop name at the top of the background
        int nameY = backgroundY + 9;

        String moneyText = class_2561.method_43469("screen.cobblekanto.moneytext", money).getString();
        int moneyTextWidth = this.field_22787.field_1772.method_1727(moneyText);
        // Subtracting half the text width centres the text on backgroundX + 70, to the left of the
        // background's middle.
        int moneyX = backgroundX + BACKGROUND_WIDTH / 2 - moneyTextWidth / 2 - 110; // Center horizontally

        context.method_51439(this.field_22787.field_1772, class_2561.method_43470(moneyText),
                moneyX, moneyY, 0xFFFFFF, true);

        String nameText = class_2561.method_43471("screen.cobblekanto.pokeshop").getString();
        int nameTextWidth = this.field_22787.field_1772.method_1727(nameText);
        int nameX = backgroundX + BACKGROUND_WIDTH / 2 - nameTextWidth / 2 - 110; // Center horizontally

        context.method_51439(this.field_22787.field_1772, class_2561.method_43471("screen.cobblekanto.pokeshop"),
                nameX, nameY, 0xFFFFFF, true);
        // Render scrollbar if needed
        if (items.size() > MAX_VISIBLE_ITEMS) {
            int totalScrollableItems = items.size() - MAX_VISIBLE_ITEMS;
            // 536 is four times the 134-pixel track, so the thumb covers visible/total of the
            // track: 10 items give 53 pixels. From 36 items up, the 15-pixel minimum applies.
            int scrollbarHeight = Math.max(536 / items.size(), 15);
            int scrollbarTrackHeight = 134;
            // The thumb slides through track minus thumb height: with 10 items at offset 6, Y = 43
            // + 6 * 81 / 6 = 124, so its bottom reaches 177, the end of the track.
            int scrollbarY = backgroundY + 43 + (scrollOffset * (scrollbarTrackHeight - scrollbarHeight) / totalScrollableItems);
            context.method_25294(backgroundX + BACKGROUND_WIDTH - 10, scrollbarY,
                    backgroundX + BACKGROUND_WIDTH - 5, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
        }
        if (hoveredItem != null) {
            matrices.method_22903();
            float scale = 2.0f;
            matrices.method_22905(scale, scale, 1.0f);
            // The position is divided by the scale because the stack is drawn in the doubled
            // space: a width of 854 gives (427 - 42) / 2 = 192, which lands at pixel 384.
            int scaledX = (int)((this.field_22789 / 2 - 42) / scale);
            int scaledY = (int)((backgroundY + BACKGROUND_HEIGHT - 61) / scale);
            context.method_51427(hoveredItem, scaledX, scaledY);
            matrices.method_22909();
        }


        // Define the frame for the entity rendering within the background
        int frameX = backgroundX + 20;
        int frameY = backgroundY + 32;
        int frameWidth = 115;
        int frameHeight = 115;

        // The model is anchored at y + 230, below the frame's bottom at y + 147; with a 200-pixel
        // height it reaches up to about y + 30, so the scissor frame shows roughly its upper half.
        drawEntity(context, backgroundX + 70, backgroundY + 230, -200, npc, frameX, frameY, frameWidth, frameHeight);

        // Position of the quantity panel
        int quantityX = backgroundX + BACKGROUND_WIDTH + 10; // Right side of the background
        int quantityY = backgroundY + 30; // Adjusted Y position

        // Render the quantity text and price
        if (selectedItem != null) {
            // Quantity times unit price, recomputed every frame from the current selection.
            int totalPrice = selectedQuantity * selectedItem.getPrice();
            String quantityText = String.valueOf(selectedQuantity);
            int quantityWidth = this.field_22787.field_1772.method_1727(quantityText);
            context.method_51439(this.field_22787.field_1772, class_2561.method_43470(quantityText),
                    quantityX + 18 - quantityWidth / 2,
                    quantityY + 23,0xFFFFFF, false);

            String priceText = "$" + totalPrice;
            int priceWidth = this.field_22787.field_1772.method_1727(priceText);
            context.method_51439(this.field_22787.field_1772, class_2561.method_43470(priceText),
                    quantityX + 50 - priceWidth / 2,
                    quantityY + 23, 0xFFFFFF, false);
        }

    }

    /**
     * Draws a live entity at a fixed pose inside a clipped frame, then puts back its original
     * angles; the entity's own fields are changed only for the length of this call.
     */
    public static void drawEntity(class_332 context, int x, int y, int size, class_1309 entity,
                                  int frameX, int frameY, int frameWidth, int frameHeight) {
        class_4587 matrices = context.method_51448();
        matrices.method_22903();

        // Define o frame para o enable scissor
        context.method_44379(frameX, frameY, frameX + frameWidth, frameY + frameHeight);

        matrices.method_22904(x, y, 50.0D);
        // Dividing by the entity's height makes the drawn model `size` pixels tall whatever the
        // entity's size; a negative size flips the model's axes, which stands it upright on
        // screen, where Y grows downward.
        float scale = size / entity.method_17682();
        matrices.method_22905(scale, scale, scale);

        // Rotaciona 180 graus no eixo Y
        Quaternionf rotation = new Quaternionf().rotateY((float) Math.toRadians(180));
        matrices.method_22907(rotation);

        // The entity is a live one from the world, so its angles are saved here and restored after
        // drawing; without the restore the NPC would keep the forced pose in the world.
        float originalYaw = entity.method_36454();
        float originalPitch = entity.method_36455();
        float originalHeadYaw = entity.field_6241;
        float originalBodyYaw = entity.field_6283;

        entity.method_36456(0);
        entity.method_36457(0);
        entity.field_6241 = -20;
        entity.field_6283 = -20;

        class_308.method_24211();
        class_898 entityRenderDispatcher = class_310.method_1551().method_1561();
        // Turned off only for this draw and turned back on after the buffered draw below has been
        // flushed.
        entityRenderDispatcher.method_3948(false);
        RenderSystem.runAsFancy(() -> {
            entityRenderDispatcher.method_3954(entity, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F, matrices, context.method_51450(), 15728880);
        });

        entity.method_36456(originalYaw);
        entity.method_36457(originalPitch);
        entity.field_6241 = originalHeadYaw;
        entity.field_6283 = originalBodyYaw;

        // Flushes the buffered geometry while the scissor frame and matrices are still in place,
        // so the model is clipped and placed as set up above.
        context.method_51452();
        entityRenderDispatcher.method_3948(true);

        // The scissor and the matrix push are undone in reverse order of setup.
        context.method_44380();
        matrices.method_22909();
        class_308.method_24210();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25420(context, mouseX, mouseY, delta);

        int backgroundX = (this.field_22789 - BACKGROUND_WIDTH) / 2;
        int backgroundY = (this.field_22790 - BACKGROUND_HEIGHT) / 2;
        // The full 360x220 texture is drawn at 1:1, with texture size equal to the drawn size.
        context.method_25290(BACKGROUND, backgroundX, backgroundY, 0, 0, BACKGROUND_WIDTH, BACKGROUND_HEIGHT, BACKGROUND_WIDTH, BACKGROUND_HEIGHT);

        int quantityX = backgroundX + BACKGROUND_WIDTH + 10; // Right side of the background
        int quantityY = backgroundY + 30; // Adjusted Y position

        // Draw textures for the quantity input panel
        context.method_25290(SHOP_QUANTITY_BACKGROUND, quantityX, quantityY, 0, 0, 76, 53, 76, 53);
    }

    /**
     * Returning false keeps the game running while the shop is open, as DialogScreen does.
     */
    @Override
    public boolean method_25421() {
        return false;
    }
}
