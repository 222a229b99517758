// Stand-in for Cobblemon's SidedRidingState: one ride-state value.
package com.cobblemon.mod.common.api.riding.behaviour;

public class SidedRidingState<T> {
    private T value;

    public SidedRidingState(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value, boolean forced) {
        this.value = value;
    }
}
