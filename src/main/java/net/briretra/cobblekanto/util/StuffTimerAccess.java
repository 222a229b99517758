/*
 * A scheduling hook: runs the given task after a delay counted in ticks.
 */
package net.briretra.cobblekanto.util;

public interface StuffTimerAccess {
    void cobblekanto$scheduleTask(long delayTicks, Runnable task);
}
