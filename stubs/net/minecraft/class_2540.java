// Stand-in for Minecraft's PacketByteBuf (class_2540): a byte buffer with the game's read/write
// helpers; the bytes live in a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Wraps a ByteBuf instead of extending it as the game's PacketByteBuf does, so only the methods
 * here reach the bytes.
 */
public class class_2540 {
    private static final int MAX_STRING = 32767;
    private final ByteBuf buf;

    public class_2540(ByteBuf buf) {
        this.buf = buf;
    }

    // ByteBuf reads the code calls by their netty names.
    public boolean readBoolean() {
        return buf.readBoolean();
    }

    public byte readByte() {
        return buf.readByte();
    }

    public int readInt() {
        return buf.readInt();
    }

    public long readLong() {
        return buf.readLong();
    }

    public float readFloat() {
        return buf.readFloat();
    }

    public double readDouble() {
        return buf.readDouble();
    }

    // writeBoolean
    public class_2540 method_52964(boolean value) {
        buf.writeBoolean(value);
        return this;
    }

    // writeByte
    public class_2540 method_52997(int value) {
        buf.writeByte(value);
        return this;
    }

    // writeInt
    public class_2540 method_53002(int value) {
        buf.writeInt(value);
        return this;
    }

    // writeLong
    public class_2540 method_52974(long value) {
        buf.writeLong(value);
        return this;
    }

    // writeFloat
    public class_2540 method_52941(float value) {
        buf.writeFloat(value);
        return this;
    }

    // writeDouble
    public class_2540 method_52940(double value) {
        buf.writeDouble(value);
        return this;
    }

    // writeBytes
    public class_2540 method_52983(byte[] bytes) {
        buf.writeBytes(bytes);
        return this;
    }

    // readBytes into the array
    public class_2540 method_52979(byte[] bytes) {
        buf.readBytes(bytes);
        return this;
    }

    // writeVarInt
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
        return this;
    }

    // readVarInt
    public int method_10816() {
        int result = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = buf.readByte();
            result |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return result;
        }
    }

    // writeString
    public class_2540 method_10814(String value) {
        return method_10788(value, MAX_STRING);
    }

    // writeString with a maximum length
    public class_2540 method_10788(String value, int maxLength) {
        // Throws IllegalArgumentException where the game's string encoder throws netty's
        // EncoderException.
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    // readString
    public String method_19772() {
        return method_10800(MAX_STRING);
    }

    // readString with a maximum length
    public String method_10800(int maxLength) {
        int length = method_10816();
        // These checks throw IllegalStateException, where the game's decoder throws netty's
        // DecoderException.
        if (length < 0 || length > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is invalid: " + length);
        }
        byte[] bytes = new byte[length];
        buf.readBytes(bytes);
        String s = new String(bytes, StandardCharsets.UTF_8);
        if (s.length() > maxLength) {
            throw new IllegalStateException("The received string is longer than allowed (" + s.length() + " > " + maxLength + ")");
        }
        return s;
    }

    // writeUuid
    public class_2540 method_10797(UUID uuid) {
        buf.writeLong(uuid.getMostSignificantBits());
        buf.writeLong(uuid.getLeastSignificantBits());
        return this;
    }

    // readUuid
    public UUID method_10790() {
        return new UUID(buf.readLong(), buf.readLong());
    }

    // writeBlockPos: packed into one long (x 26 bits, z 26 bits, y 12 bits)
    public class_2540 method_10807(class_2338 pos) {
        long packed = ((long) pos.method_10263() & 0x3FFFFFFL) << 38
                | ((long) pos.method_10260() & 0x3FFFFFFL) << 12
                | ((long) pos.method_10264() & 0xFFFL);
        buf.writeLong(packed);
        return this;
    }

    // readBlockPos
    public class_2338 method_10811() {
        long packed = buf.readLong();
        int x = (int) (packed >> 38);
        int y = (int) (packed << 52 >> 52);
        int z = (int) (packed << 26 >> 38);
        return new class_2338(x, y, z);
    }

    // writeVec3d
    public void method_52955(class_243 vec) {
        buf.writeDouble(vec.field_1352);
        buf.writeDouble(vec.field_1351);
        buf.writeDouble(vec.field_1350);
    }

    // readVec3d
    public class_243 method_52996() {
        return new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble());
    }

    // writeEnumConstant
    public class_2540 method_10817(Enum<?> value) {
        return method_10804(value.ordinal());
    }

    // readEnumConstant
    public <T extends Enum<T>> T method_10818(Class<T> type) {
        return type.getEnumConstants()[method_10816()];
    }

    // writeNbt: the element's type byte then its payload; null writes the end tag
    public class_2540 method_10794(class_2520 nbt) {
        try (ByteBufOutputStream out = new ByteBufOutputStream(buf)) {
            if (nbt == null) {
                out.writeByte(0);
            } else {
                out.writeByte(nbt.getType());
                nbt.write(out);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    // readNbt: a compound, or null for the end tag
    public class_2487 method_10798() {
        // No byte limit applies here, whereas the game's readNbt caps the tree with a size
        // tracker, and a non-compound gives IllegalStateException rather than a DecoderException.
        try (ByteBufInputStream in = new ByteBufInputStream(buf)) {
            byte type = in.readByte();
            if (type == 0) return null;
            class_2520 element = class_2520.read(type, in, 0);
            if (element instanceof class_2487 compound) return compound;
            throw new IllegalStateException("Expected an NBT compound, got type " + type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
