// Stand-in for Minecraft's Direction (class_2350): the six block faces.
package net.minecraft;

/**
 * The six faces in Minecraft's order, paired so that ordinal XOR 1 flips down/up, north/south and
 * west/east.
 */
public enum class_2350 implements class_3542 {
    field_11033("down", 0, -1, 0),
    field_11036("up", 0, 1, 0),
    field_11043("north", 0, 0, -1),
    field_11035("south", 0, 0, 1),
    field_11039("west", -1, 0, 0),
    field_11034("east", 1, 0, 0);

    private final String name;
    private final class_2382 vector;

    class_2350(String name, int x, int y, int z) {
        this.name = name;
        this.vector = new class_2382(x, y, z);
    }

    // getOpposite
    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    // getVector
    public class_2382 method_10163() {
        return vector;
    }

    @Override
    public String method_15434() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
