package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_310;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_465;

/**
 * Allows the player to drag the SkyBlock HUD to a new position while the chat
 * screen or an inventory/container screen is open.
 *
 * Usage:
 *     - open the chat or an inventory / container screen
 *     - left-click and hold inside the HUD box
 *     - drag to move it
 *     - release to save the new position
 */
@Environment(EnvType.CLIENT)
public class SkyblockHudDragController {

    /**
     * Static state is shared by every screen, so only one drag can be in progress at a time.
     */
    private static boolean dragging     = false;
    private static int     dragOffsetX;
    private static int     dragOffsetY;

    /**
     * Registers all drag event listeners.
     * Call this from the mod's client initializer, passing in the config so the
     * drag code can update and save the position.
     */
    public static void register(SkyblockHudConfig config) {
        ScreenEvents.AFTER_INIT.register((client, screen, w, h) -> {
            // Listeners are attached to each screen instance, and only to screens that canDragOn
            // accepts.
            if (!canDragOn(screen)) return;

            // Start drag
            ScreenMouseEvents.allowMouseClick(screen).register((s, click) -> {
                // Only button 0 inside the hit box starts a drag; any other click passes through
                // to the screen.
                if (click.method_74245() == 0 && isInsideHud(click.comp_4798(), click.comp_4799(), config)) {
                    dragging    = true;
                    // The offset keeps the grabbed point under the cursor instead of snapping the
                    // box corner to it.
                    dragOffsetX = (int) click.comp_4798() - config.x;
                    dragOffsetY = (int) click.comp_4799() - config.y;
                    return false; // consume click — prevent slot interaction
                }
                return true;
            });

            // Drop — save new position
            ScreenMouseEvents.allowMouseRelease(screen).register((s, click) -> {
                if (click.method_74245() == 0 && dragging) {
                    dragging = false;
                    // Position is written to disk only here; moves during the drag change only the
                    // in-memory config.
                    config.save();
                    return false; // consume release
                }
                return true;
            });

            // Reset drag state when screen closes
            ScreenEvents.remove(screen).register(s -> dragging = false);
        });

        // Follow the mouse — update config position
        HudRenderCallback.EVENT.register((ctx, deltaTracker) -> {
            if (!dragging) return;
            class_310 client = class_310.method_1551();
            // Cursor values are divided by method_4495() to get the units of config.x/y; e.g. 600
            // / 3 = 200.
            double mx = client.field_1729.method_1603() / client.method_22683().method_4495();
            double my = client.field_1729.method_1604() / client.method_22683().method_4495();
            // Clamped at 0 on the left and top only; the right and bottom edges are not limited.
            config.x = Math.max(0, (int) mx - dragOffsetX);
            config.y = Math.max(0, (int) my - dragOffsetY);
        });
    }

    // ------------------------------------------------------------------
    //  Helpers
    // ------------------------------------------------------------------

    private static boolean isInsideHud(double mx, double my, SkyblockHudConfig config) {
        // The hit box uses a fixed height of 130, independent of the renderer's animated height.
        return mx >= config.x && mx <= config.x + SkyblockHudRenderer.WIDTH
            && my >= config.y && my <= config.y + 130;
    }

    public static boolean canDragOn(class_437 screen) {
        // Every inventory and container screen is a class_465, whose intermediary class names hold
        // no words; other screens are matched by simple class name, so any screen class whose name
        // contains Inventory or Container qualifies, including ones from other mods.
        return screen instanceof class_408
            || screen instanceof class_465
            || screen.getClass().getSimpleName().contains("Inventory")
            || screen.getClass().getSimpleName().contains("Container");
    }

    /** Returns true if a drag is currently in progress. */
    public static boolean isDragging() {
        return dragging;
    }
}
