// Stand-in for Minecraft's Formatting (class_124): chat colours and styles.
package net.minecraft;

/**
 * Only nine colours, no styles or reset, unlike Minecraft's enum.
 */
public enum class_124 implements class_3542 {
    field_1063("dark_gray", '8'),
    field_1064("dark_purple", '5'),
    field_1065("gold", '6'),
    field_1080("gray", '7'),
    field_1060("green", 'a'),
    field_1075("aqua", 'b'),
    field_1061("red", 'c'),
    field_1076("light_purple", 'd'),
    field_1054("yellow", 'e');

    private final String name;
    private final char code;

    class_124(String name, char code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
