// Stand-in for Cobblemon's EventObservable: holds subscribers by priority; a host calls emit(event) to run them.
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private record Subscriber<T>(Priority priority, Consumer<? super T> handler) {
    }

    private final List<Subscriber<T>> subscribers = new ArrayList<>();

    public void subscribe(Priority priority, Function1<? super T, Unit> handler) {
        add(priority, handler::invoke);
    }

    // Java-friendly form at NORMAL priority.
    public void subscribe(Consumer<? super T> handler) {
        add(Priority.NORMAL, handler);
    }

    // Host: runs every subscriber in priority order (same priority: subscription order) and returns the event.
    public T emit(T event) {
        for (Subscriber<T> subscriber : List.copyOf(subscribers)) {
            subscriber.handler().accept(event);
        }
        return event;
    }

    private void add(Priority priority, Consumer<? super T> handler) {
        subscribers.add(new Subscriber<>(priority, handler));
        subscribers.sort(Comparator.comparing(Subscriber::priority));
    }
}
