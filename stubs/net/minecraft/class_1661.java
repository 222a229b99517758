// Stand-in for Minecraft's PlayerInventory (class_1661): slots 0-35 main (0-8 the hotbar), 36-39 armour,
// 40 the offhand.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    public static final int MAIN_SIZE = 36;
    public static final int OFF_HAND_SLOT = 40;

    // player
    public final class_1657 field_7546;
    private final List<class_1799> slots = new ArrayList<>();
    public int selectedSlot;

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        for (int i = 0; i <= OFF_HAND_SLOT; i++) {
            slots.add(class_1799.field_8037);
        }
    }

    // insertStack: moves the items in, first onto a stack of the same kind with room (the selected slot,
    // the offhand, then the main slots), then into the first empty main slot. What fits leaves the given
    // stack, which ends empty when all of it fits; true when the last pass took items.
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before;
        do {
            before = stack.method_7947();
            int slot = slotFor(stack);
            if (slot < 0) return false;
            class_1799 held = slots.get(slot);
            int moved = Math.min(stack.method_7947(), stack.getMaxCount() - held.method_7947());
            if (held.method_7960()) {
                slots.set(slot, stack.method_7971(moved));
            } else {
                held.method_7933(moved);
                stack.method_7934(moved);
            }
        } while (!stack.method_7960() && stack.method_7947() < before);
        return stack.method_7947() < before;
    }

    private int slotFor(class_1799 stack) {
        int[] order = new int[MAIN_SIZE + 2];
        order[0] = selectedSlot;
        order[1] = OFF_HAND_SLOT;
        for (int i = 0; i < MAIN_SIZE; i++) order[i + 2] = i;
        for (int slot : order) {
            class_1799 held = slots.get(slot);
            if (!held.method_7960() && class_1799.canStack(held, stack) && held.method_7947() < held.getMaxCount()) {
                return slot;
            }
        }
        for (int i = 0; i < MAIN_SIZE; i++) {
            if (slots.get(i).method_7960()) return i;
        }
        return -1;
    }

    // size / getStack
    public int method_5439() {
        return slots.size();
    }

    public class_1799 method_5438(int slot) {
        return slots.get(slot);
    }

    public void setStack(int slot, class_1799 stack) {
        slots.set(slot, stack);
    }

    public class_1799 getMainHandStack() {
        return slots.get(selectedSlot);
    }
}
