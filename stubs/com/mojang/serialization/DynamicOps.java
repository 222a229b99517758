// Stand-in for DataFixerUpper's DynamicOps: writes and reads values of one data format
// (NBT: net.minecraft.class_2509). Maps are keyed by strings.
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    // A number of the kind the Number's class tells (Integer, Long, Float, Double, Byte, Short).
    T createNumeric(Number value);

    T createBoolean(boolean value);

    T createString(String value);

    T createMap(Map<String, T> map);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Map<String, T>> getMapValues(T input);
}
