// Stand-in for Minecraft's HandledScreens (class_3929): screen factories per screen handler type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    // register
    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        // Re-registering a type replaces the provider; the game throws.
        PROVIDERS.put(type, provider);
    }

    // Host: builds the registered screen for a client-side handler and opens it; null when none is registered.
    @SuppressWarnings("unchecked")
    public static <M extends class_1703> class_437 open(class_3917<? extends M> type, M handler, class_2561 title) {
        class_3930<M, ?> provider = (class_3930<M, ?>) PROVIDERS.get(type);
        class_310 client = class_310.method_1551();
        if (provider == null || client == null || client.field_1724 == null) {
            return null;
        }
        class_437 screen = provider.method_17543(handler, client.field_1724.method_31548(), title);
        client.method_1507(screen);
        return screen;
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> {
        // create
        U method_17543(T handler, class_1661 inventory, class_2561 title);
    }
}
