// Stand-in for Minecraft's ServerWorld (class_3218): a server-side world of a server. tick() advances
// the time, runs the scheduled block ticks that are due and ticks every entity.
package net.minecraft;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements class_5281 {
    private record ScheduledTick(class_2338 pos, class_2248 block, long dueTime) {
    }

    private final MinecraftServer server;
    private final class_26 persistentStateManager = new class_26();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
    }

    @Override
    public MinecraftServer method_8503() {
        return server;
    }

    // getPersistentStateManager
    public class_26 method_17983() {
        return persistentStateManager;
    }

    @Override
    public long method_8412() {
        return 0L;
    }

    // scheduleBlockTick: runs block.scheduledTick after `delay` world ticks (once per position and block)
    @Override
    public void method_39279(class_2338 pos, class_2248 block, int delay) {
        for (ScheduledTick t : scheduledTicks) {
            if (t.pos.equals(pos) && t.block == block) return;
        }
        scheduledTicks.add(new ScheduledTick(pos, block, time + Math.max(1, delay)));
    }

    public void tick() {
        time++;
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick t = it.next();
            if (t.dueTime <= time) {
                due.add(t);
                it.remove();
            }
        }
        for (ScheduledTick t : due) {
            class_2680 state = method_8320(t.pos);
            if (state.method_26204() == t.block) {
                t.block.method_9588(state, this, t.pos, getRandom());
            }
        }
        for (class_1297 entity : new ArrayList<>(entities)) {
            if (!entity.method_31481()) entity.method_5773();
        }
        entities.removeIf(class_1297::method_31481);
    }

    // getEntity by UUID
    public class_1297 method_14190(UUID uuid) {
        for (class_1297 e : entities) {
            if (e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    // iterateEntities
    public Iterable<class_1297> method_27909() {
        return new ArrayList<>(entities);
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 e : entities) {
            if (e instanceof class_3222 p) players.add(p);
        }
        return players;
    }
}
