package net.briretra.cobblekanto.screen.custom;

import java.util.ArrayList;
import java.util.List;

import net.briretra.cobblekanto.entity.custom.NPCEntity;
import net.briretra.cobblekanto.packet.custom.UpdateNPCItemsC2SPacket;
import net.briretra.cobblekanto.screen.ui.CustomButtonWidget;
import net.briretra.cobblekanto.sound.CKSounds;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3532;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public class NPCEditScreen extends class_437 {
    private boolean scrolling = false;
    private static final int ITEMS_PER_PAGE = 6;
    private final NPCEntity npcEntity;
    private final List<ItemEntry> itemEntries = new ArrayList<>();
    private class_4185 submitButton;
    private class_4185 addButton;
    private class_4185 scrollUpButton;
    private class_4185 scrollDownButton;
    private int scrollOffset = 0; // Track the scroll position

    public NPCEditScreen(class_2561 title, NPCEntity npcEntity, List<NPCEntity.ItemInfo> items) {
        super(title);
        this.npcEntity = npcEntity;

        // Convert ItemInfo to ItemEntry for the UI
        for (NPCEntity.ItemInfo itemInfo : items) {
            // Values are copied into text fields, and edits live only there until submit reads
            // them back.
            itemEntries.add(new ItemEntry(itemInfo.getItemStack(), itemInfo.getDescription(), itemInfo.getPrice()));
        }
    }
    @Override
    protected void method_25426() {
        super.method_25426();

        // Clear existing widgets
        this.method_37067();

        // Add Buttons at the Bottom
        this.addButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.cobblekanto.addbutton.text"), button -> this.addItemEntry()).method_46433(this.field_22789 / 2 - 100, this.field_22790 - 60).method_46437(98, 20).method_46431());
        this.submitButton = this.method_37063(class_4185.method_46430(class_2561.method_43471("screen.cobblekanto.submitbutton.text"), button -> this.sendPacketToServer()).method_46433(this.field_22789 / 2 + 2, this.field_22790 - 60).method_46437(98, 20).method_46431());

        // Add scrollbar navigation buttons
        this.scrollUpButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("↑"), button -> this.scrollUp()).method_46433(this.field_22789 / 2 + 120, 20).method_46437(20, 20).method_46431());
        this.scrollDownButton = this.method_37063(class_4185.method_46430(class_2561.method_43470("↓"), button -> this.scrollDown()).method_46433(this.field_22789 / 2 + 120, this.field_22790 - 90).method_46437(20, 20).method_46431());

        // Update widgets based on the current page
        this.updateItemEntryWidgets();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && isMouseOverScrollbar(mouseX, mouseY)) {
            this.scrolling = true;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0) {
            this.scrolling = false;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (this.scrolling) {
            int scrollbarYStart = 40; // Start Y position of the scrollbar
            int scrollbarTrackHeight = this.field_22790 - 180; // Total height of the scrollbar
            int scrollbarYEnd = scrollbarYStart + scrollbarTrackHeight; // End Y position of the scrollbar

            // Clamp the mouse Y position to the scrollbar bounds with Y offset
            if (mouseY < scrollbarYStart) {
                mouseY = scrollbarYStart;
            }
            if (mouseY > scrollbarYEnd) {
                mouseY = scrollbarYEnd;
            }

            // Calculate how far along the scrollbar is (as a percentage)
            float scrollPercentage = (float) (mouseY - scrollbarYStart) / (scrollbarTrackHeight - 20); // 20 is the height of the scrollbar handle
            scrollPercentage = class_3532.method_15363(scrollPercentage, 0.0F, 1.0F); // Clamp between 0 and 1

            // Calculate the new scrollOffset based on the percentage
            this.scrollOffset = Math.round(scrollPercentage * this.getMaxScrollOffset());

            // Update widgets to reflect the new scroll position
            this.updateItemEntryWidgets();
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Each wheel notch moves one whole page, whatever its size, and the event is always
        // consumed.
        if (verticalAmount > 0.0D) {
            this.scrollUp();
        } else if (verticalAmount < 0.0D) {
            this.scrollDown();
        }
        return true;
    }

    private boolean isMouseOverScrollbar(double mouseX, double mouseY) {
        int scrollbarX = this.field_22789 / 2 + 175;
        int scrollbarYStart = 40;
        int scrollbarTrackHeight = this.field_22790 - 180;
        // Hit area is the full 6 px wide track, not just the handle, so pressing anywhere on it
        // starts a drag.
        return mouseX >= scrollbarX && mouseX <= scrollbarX + 6 && mouseY >= scrollbarYStart && mouseY <= scrollbarYStart + scrollbarTrackHeight;
    }

    private void updateItemEntryWidgets() {
        int y = 50;
        // Here scrollOffset counts pages, not rows: offset 2 shows entries 12 to 17.
        int startIndex = this.scrollOffset * ITEMS_PER_PAGE;
        int endIndex = Math.min(startIndex + ITEMS_PER_PAGE, itemEntries.size());

        // Remove all widgets except "Add Item", "Submit" and the scroll buttons
        this.method_37067();
        this.method_37063(this.addButton);
        this.method_37063(this.submitButton);
        this.method_37063(this.scrollUpButton);
        this.method_37063(this.scrollDownButton);

        // Display item entries for the current page
        for (int i = startIndex; i < endIndex; i++) {
            ItemEntry entry = itemEntries.get(i);
            entry.createWidgets(this, y, i);
            y += 35;
        }
    }

    private void addItemEntry() {
        this.itemEntries.add(new ItemEntry(class_1799.field_8037, "", 0));
        class_310.method_1551().field_1724.method_5783(CKSounds.SELECT, 0.2f, 1.0f);
        // Rebuilds all widgets so the new row appears. The scroll offset is kept, so the blank row
        // may land on a later page.
        this.method_25426();
    }

    private void sendPacketToServer() {
        List<NPCEntity.ItemInfo> updatedItems = new ArrayList<>();
        assert class_310.method_1551().field_1687 != null;
               // Iterate through ItemEntries
        for (ItemEntry entry : itemEntries) {
            // Rows whose ID is blank, malformed or not registered are left out of the packet.
            class_1799 stack = entry.getItemStackFromId();
            if (!stack.method_7960()) { // If a valid item is found, add it to the updatedItems list
                updatedItems.add(new NPCEntity.ItemInfo(stack, entry.getPrice(), entry.getDescription()));
            }
        }

        // Send the updated items list to the server
        UpdateNPCItemsC2SPacket payload = new UpdateNPCItemsC2SPacket(npcEntity.method_5667(), updatedItems);
        ClientPlayNetworking.send(payload);
        class_310.method_1551().field_1724.method_5783(CKSounds.SELECT, 0.2f, 1.0f);
        // Closes the screen right after sending; entries that were dropped are not shown again.
        this.method_25419(); // Close the screen after submission
    }

    private void scrollUp() {
        if (this.scrollOffset > 0) {
            this.scrollOffset--;
            this.updateItemEntryWidgets(); // Refresh the item entries
        }
    }

    private void scrollDown() {
        // Advances only while the next page would start inside the list. With 12 entries, offset 1
        // stops because 2 * 6 = 12 is not less than 12.
        if ((this.scrollOffset + 1) * ITEMS_PER_PAGE < itemEntries.size()) {
            this.scrollOffset++;
            this.updateItemEntryWidgets(); // Refresh the item entries
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta); // Render background

        // Render all widgets (textboxes, buttons, and labels)
        for (class_364 element : this.method_25396()) {
            if (element instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }

        // Scrollbar drawing logic
        int scrollbarHeight = 20; // Height of the scrollbar
        int scrollbarTrackHeight = this.field_22790 - 180; // Total height of the scrollbar
        int scrollbarYStart = 40; // Start Y position of the scrollbar
        // With a max offset of 0, 0f / 0 is NaN, and casting NaN to int gives 0, so the handle
        // sits at the top.
        int scrollbarY = scrollbarYStart + (int) ((float) this.scrollOffset / this.getMaxScrollOffset() * (scrollbarTrackHeight - scrollbarHeight));

        int scrollbarX = this.field_22789 / 2 + 175;
        context.method_25294(scrollbarX, scrollbarY, scrollbarX + 6, scrollbarY + scrollbarHeight, 0xFFAAAAAA);
    }

    private int getMaxScrollOffset() {
        // Index of the last page. 13 entries give ceil(2.17) - 1 = 2; an empty list gives 0.
        return Math.max((int) Math.ceil(itemEntries.size() / (double) ITEMS_PER_PAGE) - 1, 0);
    }


    @Environment(EnvType.CLIENT)
    private static class ItemEntry {
        private final class_342 itemField;
        private final class_342 descriptionField;
        private final class_342 priceField;
        private class_4185 removeButton;

        public ItemEntry(class_1799 itemStack, String description, int price) {
            this.itemField = new class_342(class_310.method_1551().field_1772, 0, 0, 150, 20, class_2561.method_43470("Item ID"));
            // Shows the item's registry ID; an empty stack gives an empty field.
            this.itemField.method_1852(itemStack.method_7960() ? "" : class_7923.field_41178.method_10221(itemStack.method_7909()).toString());


            this.descriptionField = new class_342(class_310.method_1551().field_1772, 0, 0, 150, 20, class_2561.method_43470(description));
            this.descriptionField.method_1852(description);

            this.priceField = new class_342(class_310.method_1551().field_1772, 0, 0, 50, 20, class_2561.method_43470(String.valueOf(price)));
            this.priceField.method_1852(String.valueOf(price));
        }

        /**
         * The captured index is the entry's absolute position in itemEntries. Rows are rebuilt
         * after every removal, so the indices stay current.
         */
        public void createWidgets(NPCEditScreen screen, int y, int index) {
            int x = screen.field_22789 / 2 - 200;
            this.itemField.method_46421(x);
            this.itemField.method_46419(y);

            this.descriptionField.method_46421(x + 160);
            this.descriptionField.method_46419(y);

            this.priceField.method_46421(x + 320);
            this.priceField.method_46419(y);

            screen.method_37063(this.itemField);
            screen.method_37063(this.descriptionField);
            screen.method_37063(this.priceField);

            this.removeButton = new CustomButtonWidget(x + 380, y, 20, 20, class_2561.method_43470("X"),

                    button -> {
                        class_310.method_1551().field_1724.method_5783(CKSounds.SELECT, 0.2f, 1.0f);
                        screen.removeItemEntry(index);
                    });
            screen.method_37063(this.removeButton);
        }

        public class_1799 getItemStackFromId() {
            // The ID is trimmed, and a null identifier from parsing counts as invalid, just like
            // an unregistered one.
            String itemId = this.itemField.method_1882().trim();
            if (itemId.isEmpty()) {
                return class_1799.field_8037; // Return empty stack if no ID
            }

            // Parse the item ID into an Identifier
            class_2960 identifier = class_2960.method_12829(itemId);
            if (identifier != null && class_7923.field_41178.method_10250(identifier)) {
                class_1792 item = class_7923.field_41178.method_10223(identifier);
                return new class_1799(item); // Create an ItemStack from the valid Item
            }

            return class_1799.field_8037; // Return empty stack if the ID is invalid
        }

        public String getDescription() {
            return this.descriptionField.method_1882();
        }

        public int getPrice() {
            try {
                // Anything that is not an integer becomes 0. Negative numbers parse and are sent
                // as they are.
                return Integer.parseInt(this.priceField.method_1882());
            } catch (NumberFormatException e) {
                return 0; // Default to 0 if parsing fails
            }

        }
    }

    public void removeItemEntry(int index) {
        if (index >= 0 && index < itemEntries.size()) {
            itemEntries.remove(index); // Remove the item from the list
            // Steps back to the last page that still has entries. For example, 7 entries on page 1
            // drop to 6, the max becomes 0, and the offset becomes 0.
            this.scrollOffset = Math.min(this.scrollOffset, this.getMaxScrollOffset()); // Stay on a page that still has entries
            updateItemEntryWidgets();  // Refresh the UI to reflect the removal
        }
    }

    public boolean method_25421() {
        return false;
    }
}
