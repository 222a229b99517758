// Stand-in for Minecraft's numeric NBT tags (AbstractNbtNumber class_2514 and its byte, short,
// int, long, float and double kinds): a number with its NBT type.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2514 implements class_2520 {
    private final byte type;
    private final Number value;

    private class_2514(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    /**
     * The value is kept as given, not narrowed: of(1, 300) reports 300 and prints 300b while write
     * emits byte 44, where the game's byte tag would hold 44.
     */
    public static class_2514 of(byte type, Number value) {
        if (type < 1 || type > 6) throw new IllegalArgumentException("Not a numeric NBT type: " + type);
        return new class_2514(type, value);
    }

    public Number numberValue() {
        return value;
    }

    @Override
    public byte getType() {
        return type;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public String asString() {
        return value.toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        switch (type) {
            case 1 -> out.writeByte(value.byteValue());
            case 2 -> out.writeShort(value.shortValue());
            case 3 -> out.writeInt(value.intValue());
            case 4 -> out.writeLong(value.longValue());
            case 5 -> out.writeFloat(value.floatValue());
            default -> out.writeDouble(value.doubleValue());
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2514 n && n.type == type && n.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode() * 31 + type;
    }

    @Override
    public String toString() {
        String suffix = switch (type) {
            case 1 -> "b";
            case 2 -> "s";
            case 4 -> "L";
            case 5 -> "f";
            case 6 -> "d";
            default -> "";
        };
        return value + suffix;
    }
}
