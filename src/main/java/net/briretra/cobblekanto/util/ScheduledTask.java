/*
 * Pairs an action with a tick countdown; calling run invokes the action without checking the
 * count.
 */
package net.briretra.cobblekanto.util;

// Classe simples para representar uma tarefa agendada
public class ScheduledTask {
    private long ticksRemaining;
    private final Runnable action;

    public ScheduledTask(long ticksRemaining, Runnable action) {
        this.ticksRemaining = ticksRemaining;
        this.action = action;
    }

    /**
     * The count is lowered before it is returned, so a task made with 3 reads 2, 1, then 0.
     */
    public long decrementAndGetTicks() {
        return --this.ticksRemaining;
    }

    public void run() {
        this.action.run();
    }
}
