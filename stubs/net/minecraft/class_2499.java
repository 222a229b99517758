// Stand-in for Minecraft's NbtList (class_2499): an NBT list whose elements share one type.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class class_2499 extends AbstractList<class_2520> implements class_2520 {
    private final List<class_2520> elements = new ArrayList<>();
    private byte elementType;

    public class_2499() {
    }

    // getCompound: the compound at the index, or an empty one
    public class_2487 method_10602(int index) {
        if (index >= 0 && index < elements.size() && elements.get(index) instanceof class_2487 compound) {
            return compound;
        }
        return new class_2487();
    }

    // Plain host helper: the type of the elements (0 while empty).
    public byte getHeldType() {
        return elementType;
    }

    @Override
    public class_2520 get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public class_2520 set(int index, class_2520 element) {
        checkType(element);
        return elements.set(index, element);
    }

    @Override
    public void add(int index, class_2520 element) {
        checkType(element);
        elements.add(index, element);
    }

    @Override
    public class_2520 remove(int index) {
        class_2520 removed = elements.remove(index);
        if (elements.isEmpty()) elementType = 0;
        return removed;
    }

    private void checkType(class_2520 element) {
        if (element == null) throw new NullPointerException("NBT list element");
        if (elementType == 0) {
            elementType = element.getType();
        } else if (elementType != element.getType()) {
            throw new UnsupportedOperationException("Trying to add tag of type " + element.getType() + " to list of " + elementType);
        }
    }

    @Override
    public byte getType() {
        return 9;
    }

    @Override
    public class_2499 copy() {
        class_2499 copy = new class_2499();
        for (class_2520 e : elements) copy.add(e.copy());
        return copy;
    }

    @Override
    public String asString() {
        return toString();
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType);
        out.writeInt(elements.size());
        for (class_2520 e : elements) e.write(out);
    }

    /**
     * Reads as many elements as the count gives with no size quota, where the game's list reader
     * counts them against its size tracker.
     */
    static class_2499 read(DataInput in, int depth) throws IOException {
        byte type = in.readByte();
        int size = in.readInt();
        class_2499 list = new class_2499();
        for (int i = 0; i < size; i++) list.add(class_2520.read(type, in, depth + 1));
        return list;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < elements.size(); i++) {
            if (i > 0) sb.append(',');
            sb.append(elements.get(i));
        }
        return sb.append(']').toString();
    }
}
