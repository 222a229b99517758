// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): a block entity's data sent to clients.
package net.minecraft;

public class class_2622 implements class_2596<class_2602> {
    private final class_2338 pos;
    private final class_2591<?> blockEntityType;
    private final class_2487 nbt;

    public class_2622(class_2338 pos, class_2591<?> blockEntityType, class_2487 nbt) {
        this.pos = pos;
        this.blockEntityType = blockEntityType;
        this.nbt = nbt;
    }

    // create: from the block entity's initial chunk data (the stand-ins need no registry lookup).
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.method_11016(), blockEntity.getType(), blockEntity.method_16887(null));
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_2591<?> getBlockEntityType() {
        return blockEntityType;
    }

    public class_2487 getNbt() {
        return nbt;
    }
}
