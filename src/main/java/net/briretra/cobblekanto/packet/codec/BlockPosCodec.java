/*
 * Encodes a block position as three ints in x, y, z order and decodes them back in that same
 * order, so both ends of the stream stay aligned.
 */
package net.briretra.cobblekanto.packet.codec;

import net.minecraft.class_2338;
import net.minecraft.class_2540;
import net.minecraft.class_9139;

public class BlockPosCodec {
    public static final class_9139<class_2540, class_2338> CODEC = new class_9139<>() {
        @Override
        public class_2338 decode(class_2540 buf) {
            // These reads must follow encode's order exactly; swapping two of them would transpose
            // coordinates without any error.
            int x = buf.readInt();
            int y = buf.readInt();
            int z = buf.readInt();
            return new class_2338(x, y, z);
        }

        @Override
        public void encode(class_2540 buf, class_2338 pos) {
            buf.method_53002(pos.method_10263());
            buf.method_53002(pos.method_10264());
            buf.method_53002(pos.method_10260());
        }
    };
}
