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

    // insertStack: into the selected slot if empty, else the first empty main slot
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int slot = slots.get(selectedSlot).method_7960() ? selectedSlot : -1;
        for (int i = 0; slot < 0 && i < MAIN_SIZE; i++) {
            if (slots.get(i).method_7960()) slot = i;
        }
        if (slot < 0) return false;
        slots.set(slot, stack);
        return true;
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
