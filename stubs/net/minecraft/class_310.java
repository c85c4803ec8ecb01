// Stand-in for Minecraft's game client: the state the mod reads, set by the stand-in game (standin.StandInGame).
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_437 field_1755;
    public final class_312 field_1729 = new class_312();
    public final class_327 field_1772 = new class_327();
    public class_1657 field_1724;
    public class_638 field_1687;
    public class_642 serverEntry;
    private final class_1041 window = new class_1041();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** Queued; the game runs the queue after each typed line, as the real client does between frames. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    public void runTasks() {
        while (!tasks.isEmpty()) {
            tasks.poll().run();
        }
    }

    /** The old screen's remove event, then the new one's init and after-init. */
    public void method_1507(class_437 screen) {
        if (field_1755 != null) {
            for (ScreenEvents.Remove listener : ScreenEvents.remove(field_1755).listeners()) {
                listener.onRemove(field_1755);
            }
        }
        // A null screen stays null here; Minecraft opens the title screen instead when no world is
        // loaded.
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "none" : screen.field_22785.getString()));
        if (screen != null) {
            screen.init(this, window.scaledWidth, window.scaledHeight);
            for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners()) {
                listener.afterInit(this, screen, window.scaledWidth, window.scaledHeight);
            }
        }
    }
}
