// Stand-in for Minecraft's PrioritizedGoal (class_4135): a goal with its priority in a selector.
package net.minecraft;

public class class_4135 extends class_1352 {
    private final int priority;
    private final class_1352 goal;
    private boolean running;

    public class_4135(int priority, class_1352 goal) {
        this.priority = priority;
        this.goal = goal;
    }

    // getGoal
    public class_1352 method_19058() {
        return goal;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public boolean method_6264() {
        return goal.method_6264();
    }

    @Override
    public boolean method_6266() {
        return goal.method_6266();
    }

    @Override
    public void method_6269() {
        // Unlike the game, start and stop always pass to the goal, with no check of running.
        running = true;
        goal.method_6269();
    }

    @Override
    public void stop() {
        running = false;
        goal.stop();
    }

    @Override
    public void tick() {
        goal.tick();
    }
}
