// Stand-in for Minecraft's Text (class_2561): chat text, literal or translatable.
package net.minecraft;

public interface class_2561 {
    // The plain string, translated through assets/*/lang/en_us.json.
    String getString();

    // copy
    class_5250 method_27661();

    // literal
    static class_5250 method_43470(String text) {
        return class_5250.literal(text);
    }

    // translatable
    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, new Object[0]);
    }

    // translatable with arguments
    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, args);
    }

    // empty
    static class_5250 method_43473() {
        return class_5250.literal("");
    }
}
