// Stand-in for Minecraft's ServerWorld (class_3218): a server-side world of a server. tick() advances
// the time, runs the scheduled block ticks that are due and ticks every entity (an entity on the ground
// steps on the block below it).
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
            // An entity on the ground steps on the block under its feet (Entity.move does this each tick).
            if (!entity.method_31481() && entity.method_24828() && entity.method_37908() == this) {
                class_2338 below = class_2338.method_49637(entity.method_23317(), entity.method_23318() - 0.2, entity.method_23321());
                class_2680 state = method_8320(below);
                state.method_26204().method_9591(this, below, state, entity);
            }
        }
        entities.removeIf(class_1297::method_31481);
    }

    // updateListeners: the block entity's update packet, if it has one, goes to the clients (the host shows it)
    @Override
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 be = method_8321(pos);
        if (be != null && be.method_38235() instanceof class_2622 packet) server.blockEntityUpdates.add(packet);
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
