// Stand-in for GeckoLib's RenderUtil.
package software.bernie.geckolib.util;

import net.minecraft.class_310;

public final class RenderUtil {
    private RenderUtil() {
    }

    // The animation clock in ticks: the client's tick count (0 without a client).
    public static double getCurrentTick() {
        class_310 client = class_310.method_1551();
        return client == null ? 0 : client.getTicks();
    }
}
