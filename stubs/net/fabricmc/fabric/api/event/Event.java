// Stand-in for Fabric API's event: it keeps its listeners in order for the stand-in game to fire.
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /** The game's side: every listener registered so far. */
    public List<T> listeners() {
        return listeners;
    }
}
