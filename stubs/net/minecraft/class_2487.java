// Stand-in for Minecraft's NbtCompound (class_2487): an NBT map of named elements, kept in a HashMap as the game does.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new HashMap<>();

    public class_2487() {
    }

    // put
    public class_2520 method_10566(String key, class_2520 element) {
        if (element == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return entries.put(key, element);
    }

    public void method_10569(String key, int value) {
        entries.put(key, class_2514.of((byte) 3, value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, class_2514.of((byte) 4, value));
    }

    public void method_10548(String key, float value) {
        entries.put(key, class_2514.of((byte) 5, value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, class_2514.of((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) {
        entries.put(key, class_2519.method_23256(value));
    }

    public class_2520 get(String key) {
        return entries.get(key);
    }

    // getInt
    public int method_10550(String key) {
        return number(key).intValue();
    }

    // getLong
    public long method_10537(String key) {
        return number(key).longValue();
    }

    // getFloat
    public float method_10583(String key) {
        return number(key).floatValue();
    }

    // getBoolean
    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    // getString: "" when absent
    public String method_10558(String key) {
        return entries.get(key) instanceof class_2519 s ? s.asString() : "";
    }

    // getCompound: a new empty compound when absent
    public class_2487 method_10562(String key) {
        return entries.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    // getList: the list when its elements have the type (or it is empty), else a new empty list
    public class_2499 method_10554(String key, int type) {
        if (entries.get(key) instanceof class_2499 list && (list.isEmpty() || list.getHeldType() == type)) {
            return list;
        }
        return new class_2499();
    }

    // getKeys
    public Set<String> method_10541() {
        return entries.keySet();
    }

    // contains
    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    // contains with a type; 99 means any number
    public boolean method_10573(String key, int type) {
        class_2520 e = entries.get(key);
        if (e == null) return false;
        return e.getType() == type || (type == 99 && e instanceof class_2514);
    }

    private Number number(String key) {
        return entries.get(key) instanceof class_2514 n ? n.numberValue() : 0;
    }

    @Override
    public byte getType() {
        return 10;
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v.copy()));
        return copy;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            out.writeByte(e.getValue().getType());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(0);
    }

    /**
     * Only nesting depth is checked on the way down; the game's reader also charges every tag
     * against a size tracker and rejects oversized input.
     */
    static class_2487 read(DataInput in, int depth) throws IOException {
        class_2487 compound = new class_2487();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            compound.entries.put(key, class_2520.read(type, in, depth + 1));
        }
        return compound;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2487 c && c.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        // Keys are written as they are, in HashMap order, while the game's SNBT writer quotes any
        // key that is not a simple name.
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, class_2520> e : entries.entrySet()) {
            if (!first) sb.append(',');
            first = false;
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
