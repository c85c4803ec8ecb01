/*
 * Settings screen that edits the shared config in place: toggles flip boolean fields and relabel
 * themselves, and sliders write durations and background alpha as they move. Changes reach the HUD
 * immediately but reach disk only through save, which Done, closing and Reset Position call.
 * Widgets sit in two 150 px columns centred on the screen. The column positions computed during
 * init are reused when drawing the headers.
 */
package com.example.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public class SkyblockHudSettingsScreen extends class_437 {

    /**
     * The screen that was open when this one was created; Done and closing switch back to it.
     */
    private final class_437 parent;
    private final SkyblockHudConfig config;

    private static final int COL_W   = 150;
    private static final int COL_GAP = 20;
    private static final int BTN_H   = 20;
    private static final int SPACING = 24;

    private static final int HEADER_COLOR = 0xFF8888CC;

    /**
     * Set in init and read when rendering the headers, so rendering depends on init having run.
     */
    private int leftX;
    private int rightX;
    private int startY;

    public SkyblockHudSettingsScreen(class_437 parent, SkyblockHudConfig config) {
        super(class_2561.method_43470("SkyBlock HUD Settings"));
        this.parent = parent;
        this.config = config;
    }

    @Override
    protected void method_25426() {
        // On a 480 px wide screen: cx 240, total width 320, left column at 80, right column at
        // 250; widgets start a quarter of the way down.
        int cx        = this.field_22789 / 2;
        int totalWidth = COL_W * 2 + COL_GAP;
        leftX  = cx - totalWidth / 2;
        rightX = leftX + COL_W + COL_GAP;
        startY = this.field_22790 / 4;

        // ---- LEFT column: General ----
        this.method_37063(class_4185.method_46430(toggleText("HUD Enabled", config.enabled), btn -> {
            // Flips the field first and then rebuilds the label from the new value, so the label
            // matches the config.
            config.enabled = !config.enabled;
            btn.method_25355(toggleText("HUD Enabled", config.enabled));
        }).method_46434(leftX, startY, COL_W, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(toggleText("Hypixel Only", config.hypixelOnly), btn -> {
            config.hypixelOnly = !config.hypixelOnly;
            btn.method_25355(toggleText("Hypixel Only", config.hypixelOnly));
        }).method_46434(leftX, startY + SPACING, COL_W, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(toggleText("Hide Inactive Timers", config.hideInactiveTimers), btn -> {
            config.hideInactiveTimers = !config.hideInactiveTimers;
            btn.method_25355(toggleText("Hide Inactive Timers", config.hideInactiveTimers));
        }).method_46434(leftX, startY + SPACING * 2, COL_W, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(toggleText("Show Title", config.showTitle), btn -> {
            config.showTitle = !config.showTitle;
            btn.method_25355(toggleText("Show Title", config.showTitle));
        }).method_46434(leftX, startY + SPACING * 3, COL_W, BTN_H).method_46431());

        // ---- RIGHT column: Timers ----
        this.method_37063(new AlphaSlider(rightX, startY, COL_W, BTN_H, config));

        // Each slider's range bounds what this screen can set: combo 1 to 30 s, miner active 5 to
        // 120 s, miner cooldown 10 to 300 s.
        this.method_37063(new IntSlider(rightX, startY + SPACING, COL_W, BTN_H,
            "Combo Duration", 1, 30, config.comboSeconds,
            val -> config.comboSeconds = val));

        this.method_37063(new IntSlider(rightX, startY + SPACING * 2, COL_W, BTN_H,
            "Miner Active Secs", 5, 120, config.minerDurationSeconds,
            val -> config.minerDurationSeconds = val));

        this.method_37063(new IntSlider(rightX, startY + SPACING * 3, COL_W, BTN_H,
            "Miner Cooldown Secs", 10, 300, config.minerCooldownSeconds,
            val -> config.minerCooldownSeconds = val));

        // ---- Bottom row ----
        int bottomY = startY + SPACING * 4 + 16;

        // Restores the default 4,4 position and saves at once, since this button stays on the
        // screen.
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Reset Position"), btn -> {
            config.x = 4;
            config.y = 4;
            config.save();
        }).method_46434(leftX, bottomY, COL_W, BTN_H).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Done"), btn -> {
            // Saving before switching screens persists every toggle and slider change made here.
            config.save();
            this.field_22787.method_1507(parent);
        }).method_46434(rightX, bottomY, COL_W, BTN_H).method_46431());
    }

    private static class_2561 toggleText(String label, boolean value) {
        // §a and §c are Minecraft formatting codes that colour ON green and OFF red.
        return class_2561.method_43470(label + ": " + (value ? "§aON" : "§cOFF"));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Title and headers are drawn after the base rendering; the headers sit 12 px above the
        // first widget row.
        super.method_25394(ctx, mouseX, mouseY, delta);

        ctx.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 20, 0xFFFFDD44);

        // Column headers
        ctx.method_51439(this.field_22793, class_2561.method_43470("General"),
            leftX,  startY - 12, HEADER_COLOR, false);
        ctx.method_51439(this.field_22793, class_2561.method_43470("Timers"),
            rightX, startY - 12, HEADER_COLOR, false);
    }

    @Override
    public void method_25419() {
        // Same save and switch to the parent as Done, so leaving by this path also keeps changes.
        config.save();
        this.field_22787.method_1507(parent);
    }

    // ------------------------------------------------------------------
    //  Slider widgets
    // ------------------------------------------------------------------

    @Environment(EnvType.CLIENT)
    private static class AlphaSlider extends class_357 {
        private final SkyblockHudConfig config;

        AlphaSlider(int x, int y, int width, int height, SkyblockHudConfig config) {
            // The slider's 0 to 1 value is the alpha divided by 255; the label method is called so
            // the empty initial text is replaced before first draw.
            super(x, y, width, height, class_2561.method_43470(""), config.backgroundAlpha / 255.0);
            this.config = config;
            method_25346();
        }

        @Override
        protected void method_25346() {
            method_25355(class_2561.method_43470("BG Opacity: " + (int)(this.field_22753 * 255)));
        }

        @Override
        protected void method_25344() {
            // Truncates: a slider value of 0.5 writes 127, from 127.5.
            config.backgroundAlpha = (int)(this.field_22753 * 255);
        }
    }

    /** Slider that maps its position onto an integer range. */
    @Environment(EnvType.CLIENT)
    private static class IntSlider extends class_357 {
        private final String label;
        private final int    min;
        private final int    max;
        private final IntSetter setter;

        IntSlider(int x, int y, int width, int height, String label, int min, int max, int current, IntSetter setter) {
            // Start position is (current - min) / (max - min); combo 5 on 1 to 30 starts at 4/29,
            // about 0.138.
            super(x, y, width, height, class_2561.method_43470(""), (double)(current - min) / (max - min));
            this.label  = label;
            this.min    = min;
            this.max    = max;
            this.setter = setter;
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Rounds back into min..max; 0.5 on 1 to 30 gives round(14.5) = 15, plus 1 = 16, the
            // same formula the setter uses, so label and config agree.
            int val = (int) Math.round(this.field_22753 * (max - min)) + min;
            method_25355(class_2561.method_43470(label + ": " + val + "s"));
        }

        @Override
        protected void method_25344() {
            // The setter gets the same rounded value the label shows.
            int val = (int) Math.round(this.field_22753 * (max - min)) + min;
            setter.set(val);
        }
    }

    /**
     * Writes a slider's integer into a config field, so one slider class serves all three
     * durations.
     */
    @FunctionalInterface
    @Environment(EnvType.CLIENT)
    interface IntSetter {
        void set(int value);
    }
}
