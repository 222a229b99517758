/*
 * Stores one string key per receiver block, which is written to NBT on save and read back on load.
 */
package net.briretra.cobblekanto.block.entity.custom;

import net.briretra.cobblekanto.block.entity.CKBlockEntities;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

public class LegendaryReceiverBlockEntity extends class_2586 {
    private static final String KEY = "ReceiverKey";
    /**
     * The key is never null: it starts empty, the setter turns null into empty, and loading NBT
     * with no stored key also gives an empty string.
     */
    private String receiverKey = "";

    public LegendaryReceiverBlockEntity(class_2338 pos, class_2680 state) {
        super(CKBlockEntities.LEGENDARY_RECEIVER, pos, state);
    }

    public String getReceiverKey() {
        return this.receiverKey;
    }

    public void setReceiverKey(String key) {
        this.receiverKey = key == null ? "" : key;
        // Marks the block entity dirty so the new key is written out on the next save.
        this.method_5431();
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11007(nbt, registryLookup);
        nbt.method_10582(KEY, this.receiverKey);
    }

    @Override
    public void method_11014(class_2487 nbt, class_7225.class_7874 registryLookup) {
        super.method_11014(nbt, registryLookup);
        this.receiverKey = nbt.method_10558(KEY);
    }
}
