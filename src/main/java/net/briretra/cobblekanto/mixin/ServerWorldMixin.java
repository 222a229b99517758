/*
 * Gives each server world a tick-based task queue. Tasks scheduled through the timer interface are
 * counted down at the end of every world tick. Each task runs and is removed once its count
 * reaches zero or below.
 */
package net.briretra.cobblekanto.mixin;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.briretra.cobblekanto.util.ScheduledTask;
import net.briretra.cobblekanto.util.StuffTimerAccess;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3218.class)
public class ServerWorldMixin implements StuffTimerAccess {

    /**
     * A concurrent queue allows tasks to be added while the tick pass is iterating and removing
     * entries.
     */
    @Unique
    private final Queue<ScheduledTask> scheduledTasks = new ConcurrentLinkedQueue<>();


    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        scheduledTasks.removeIf(task -> {
            // The task runs inside the removal pass and is dropped only when the returned count is
            // zero or below; otherwise it waits for the next tick.
            if (task.decrementAndGetTicks() <= 0) {
                task.run();
                return true;
            }
            return false;
        });
    }

    @Override
    public void cobblekanto$scheduleTask(long ticksUntilExecution, Runnable task) {
        // The tick count and task are wrapped together, and the task starts counting down at the
        // end of the next world tick.
        scheduledTasks.add(new ScheduledTask(ticksUntilExecution, task));
    }
}
