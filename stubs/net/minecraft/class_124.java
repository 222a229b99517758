// Stand-in for Minecraft's Formatting (class_124): chat colours and styles.
package net.minecraft;

public enum class_124 implements class_3542 {
    field_1063("dark_gray", '8', 0x555555),
    field_1064("dark_purple", '5', 0xAA00AA),
    field_1065("gold", '6', 0xFFAA00),
    field_1080("gray", '7', 0xAAAAAA),
    field_1060("green", 'a', 0x55FF55),
    field_1075("aqua", 'b', 0x55FFFF),
    field_1061("red", 'c', 0xFF5555),
    field_1076("light_purple", 'd', 0xFF55FF),
    field_1054("yellow", 'e', 0xFFFF55);

    private final String name;
    private final char code;
    private final int color;

    class_124(String name, char code, int color) {
        this.name = name;
        this.code = code;
        this.color = color;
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
