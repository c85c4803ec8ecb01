// Stand-in for Fabric API's per-screen mouse events: a listener that returns false keeps the click or release from the screen.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_11909;
import net.minecraft.class_437;

public final class ScreenMouseEvents {
    private static final Map<class_437, Event<AllowMouseClick>> CLICK = new WeakHashMap<>();
    private static final Map<class_437, Event<AllowMouseRelease>> RELEASE = new WeakHashMap<>();

    public static Event<AllowMouseClick> allowMouseClick(class_437 screen) {
        // A null screen gets an event here, whereas Fabric API throws on a null screen.
        return CLICK.computeIfAbsent(screen, s -> new Event<>());
    }

    public static Event<AllowMouseRelease> allowMouseRelease(class_437 screen) {
        return RELEASE.computeIfAbsent(screen, s -> new Event<>());
    }

    public interface AllowMouseClick {
        boolean allowMouseClick(class_437 screen, class_11909 click);
    }

    public interface AllowMouseRelease {
        boolean allowMouseRelease(class_437 screen, class_11909 click);
    }
}
