// Stand-in for Minecraft's GoalSelector (class_1355): a mob's goals by priority, run on the mob's tick.
package net.minecraft;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_1355 {
    private final Set<class_4135> goals = new LinkedHashSet<>();

    // add
    public void method_6277(int priority, class_1352 goal) {
        goals.add(new class_4135(priority, goal));
    }

    // getGoals
    public Set<class_4135> method_35115() {
        return goals;
    }

    // One AI step: stop goals that should not continue, start those that can, tick the running ones.
    public void tick() {
        List<class_4135> ordered = new ArrayList<>(goals);
        ordered.sort(Comparator.comparingInt(class_4135::getPriority));
        // Goals here never exclude each other by their controls, as they do in Minecraft.
        for (class_4135 goal : ordered) {
            if (goal.isRunning() && !goal.method_6266()) {
                goal.stop();
            } else if (!goal.isRunning() && goal.method_6264()) {
                goal.method_6269();
            }
            if (goal.isRunning()) {
                goal.tick();
            }
        }
    }
}
