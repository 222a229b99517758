// Stand-in for Minecraft's NbtString (class_2519): an NBT string.
package net.minecraft;

import java.io.DataOutput;
import java.io.IOException;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) {
        this.value = value;
    }

    // of
    public static class_2519 method_23256(String value) {
        // Accepts null, unlike the game's NbtString, which rejects a null value.
        return new class_2519(value);
    }

    @Override
    public byte getType() {
        return 8;
    }

    @Override
    public class_2520 copy() {
        return this;
    }

    @Override
    public String asString() {
        return value;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2519 s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
