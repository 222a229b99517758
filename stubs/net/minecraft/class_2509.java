// Stand-in for Minecraft's NbtOps (class_2509): DataFixerUpper ops over NBT elements.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_2509 implements DynamicOps<class_2520> {
    // INSTANCE
    public static final class_2509 field_11560 = new class_2509();

    // Plain host codec: an NBT compound as itself (NBT ops only).
    public static final Codec<class_2487> COMPOUND_CODEC = new Codec<>() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_2487 input) {
            // Fails for any other ops, whereas the game's NbtCompound codec passes through Dynamic
            // and so converts to ops such as JSON.
            if (ops != field_11560) return DataResult.error(() -> "NBT compounds encode to NBT only");
            return DataResult.success((T) input.copy());
        }

        @Override
        public <T> DataResult<class_2487> parse(DynamicOps<T> ops, T input) {
            if (input instanceof class_2487 compound) return DataResult.success(compound.copy());
            return DataResult.error(() -> "Not a compound: " + input);
        }
    };

    private class_2509() {
    }

    @Override
    public class_2520 createNumeric(Number value) {
        // Picks the tag kind by Java class, whereas the game's createNumeric always makes a double
        // tag and leaves narrower kinds to createInt and its siblings.
        byte type = switch (value) {
            case Byte b -> 1;
            case Short s -> 2;
            case Long l -> 4;
            case Float f -> 5;
            case Double d -> 6;
            default -> 3;
        };
        return class_2514.of(type, value);
    }

    @Override
    public class_2520 createBoolean(boolean value) {
        return class_2514.of((byte) 1, (byte) (value ? 1 : 0));
    }

    @Override
    public class_2520 createString(String value) {
        return class_2519.method_23256(value);
    }

    @Override
    public class_2520 createMap(Map<String, class_2520> map) {
        class_2487 compound = new class_2487();
        map.forEach(compound::method_10566);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(class_2520 input) {
        return input instanceof class_2514 n ? DataResult.success(n.numberValue()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<Boolean> getBooleanValue(class_2520 input) {
        return getNumberValue(input).map(n -> n.byteValue() != 0);
    }

    @Override
    public DataResult<String> getStringValue(class_2520 input) {
        return input instanceof class_2519 s ? DataResult.success(s.asString()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Map<String, class_2520>> getMapValues(class_2520 input) {
        if (!(input instanceof class_2487 compound)) return DataResult.error(() -> "Not a compound: " + input);
        Map<String, class_2520> map = new LinkedHashMap<>();
        for (String key : compound.method_10541()) map.put(key, compound.get(key));
        return DataResult.success(map);
    }
}
