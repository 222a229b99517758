// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616): takes the registered factories
// (nothing here renders, so none are kept).
package net.minecraft;

public class class_5616 {
    // register
    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
    }
}
