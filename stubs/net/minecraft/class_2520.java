// Stand-in for Minecraft's NbtElement (class_2520): one NBT value. Types: 1 byte, 2 short, 3 int,
// 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface class_2520 {
    byte getType();

    class_2520 copy();

    // The value as text: numbers and strings plainly, lists and compounds as SNBT.
    String asString();

    // Writes the payload in the binary NBT format (without type byte or name).
    void write(DataOutput out) throws IOException;

    static class_2520 read(byte type, DataInput in, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT tree too deep");
        return switch (type) {
            case 1 -> class_2514.of(type, in.readByte());
            case 2 -> class_2514.of(type, in.readShort());
            case 3 -> class_2514.of(type, in.readInt());
            case 4 -> class_2514.of(type, in.readLong());
            case 5 -> class_2514.of(type, in.readFloat());
            case 6 -> class_2514.of(type, in.readDouble());
            case 8 -> class_2519.method_23256(in.readUTF());
            case 9 -> class_2499.read(in, depth);
            case 10 -> class_2487.read(in, depth);
            default -> throw new IOException("Unsupported NBT type " + type);
        };
    }
}
