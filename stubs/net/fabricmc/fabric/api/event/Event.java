// Stand-in for Fabric API's Event: holds its listeners in order; invoker() calls them all.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final T invoker;

    // The factory builds the invoker from the listeners (a snapshot taken at each call).
    public Event(Function<Iterable<T>, T> invokerFactory) {
        this.invoker = invokerFactory.apply(() -> List.copyOf(listeners).iterator());
    }

    public void register(T listener) {
        listeners.add(listener);
    }

    public T invoker() {
        return invoker;
    }
}
