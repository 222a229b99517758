// Stand-in for Molang's MoValue (a runtime value: a number, a string or a flag).
package com.bedrockk.molang.runtime.value;

public interface MoValue {
    Object value();

    default double asDouble() {
        Object value = value();
        if (value instanceof Number number) {
            return number.doubleValue();
        }
        if (value instanceof Boolean flag) {
            return flag ? 1.0 : 0.0;
        }
        return 0.0;
    }
}
