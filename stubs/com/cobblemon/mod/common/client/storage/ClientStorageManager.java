// Stand-in for Cobblemon's ClientStorageManager: the client's view of its party (the selected slot here).
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private int selectedSlot;

    public int getSelectedSlot() {
        return selectedSlot;
    }
}
