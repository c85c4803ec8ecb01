/*
 * Draws the timer panel each HUD frame at the config's position, but only when the timers say it
 * should be shown. Each frame it rebuilds up to four rows from the timers' remaining times and the
 * config durations. It eases the box height toward what those rows need, then paints background,
 * border, optional title, values and progress bars. Rows near expiry blink their value and bar on
 * alternating 300 ms windows. While a screen the drag controller accepts is open, the border turns
 * amber and a move hint appears below the box.
 */
package com.example.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * Renders the SkyBlock timer HUD at the configured position.
 * Hidden whenever the timers report that nothing should be rendered.
 */
@Environment(EnvType.CLIENT)
public class SkyblockHudRenderer {

    // ------------------------------------------------------------------
    //  Layout constants — must stay in sync with SkyblockHudDragController
    // ------------------------------------------------------------------

    public static final int WIDTH  = 165;  // total container width
    /**
     * Box height is PADDING, the optional title, ROW_HEIGHT per row, then PADDING; title plus four
     * rows gives 8 + 20 + 72 + 8 = 108.
     */
    private  static final int PADDING    = 8;
    private  static final int TITLE_H    = 20;
    private  static final int ROW_HEIGHT = 18;
    private  static final int RADIUS     = 0;   // square corners
    /**
     * Border thickness, and also the smallest height drawn, so a collapsing box keeps its outline.
     */
    private  static final int BORDER_W   = 1;

    // ------------------------------------------------------------------
    //  Colours (ARGB)
    // ------------------------------------------------------------------
    private static final int FILL         = 0x88000000;
    private static final int BORDER       = 0xFF67B8FF;
    private static final int BORDER_EDIT  = 0xFFFFC107;
    private static final int TITLE_COLOR  = 0xFFFFFFFF;
    private static final int LABEL        = 0xFFFFFFFF;
    /**
     * GOOD marks ready or running timers, WARN a miner cooldown in progress and the low end of the
     * combo ramp, ALMOST_READY a cooldown in its last 15%.
     */
    private static final int GOOD              = 0xFF55FF55;
    private static final int WARN              = 0xFFFFAA00;
    private static final int ALMOST_READY      = 0xFF55FFFF;
    private static final int DIM          = 0xFFAAAAAA;
    private static final int HINT_COLOR   = 0xFFFFC107;

    // Urgency thresholds: rows below these blink
    private static final float  COMBO_URGENT_FRACTION  = 0.30f;   // < 30% left
    private static final float  MINER_ALMOST_FRACTION  = 0.15f;   // < 15% remaining on cooldown
    /**
     * Unlike the fraction thresholds this is absolute: the active ability blinks under 3 s
     * whatever its configured duration.
     */
    private static final long   MINER_ACTIVE_URGENT_MS = 3_000L;  // < 3 s left on active ability
    /**
     * Urgent rows show for one 300 ms window of the wall clock and hide for the next, so all
     * blinking rows stay in step.
     */
    private static final long   BLINK_PERIOD_MS        = 300L;

    // ------------------------------------------------------------------

    private final SkyblockHudConfig config;
    private final SkyblockHudTimers timers;
    /**
     * Eased box height in pixels, kept between frames; reset to 0 whenever the HUD is hidden, so
     * it grows open again on reappearing.
     */
    private float animatedHeight = 0f;

    public SkyblockHudRenderer(SkyblockHudConfig config, SkyblockHudTimers timers) {
        this.config = config;
        this.timers = timers;
    }

    public void render(class_332 ctx, class_9779 deltaTracker) {
        // Besides skipping the draw, hiding resets the eased height.
        if (!timers.shouldRender()) {
            animatedHeight = 0f;
            return;
        }

        class_310 client = class_310.method_1551();
        // Editing means a screen the drag controller accepts is open, matching exactly when
        // dragging is allowed.
        boolean editing = client.field_1755 != null
            && SkyblockHudDragController.canDragOn(client.field_1755);

        // The value taken from deltaTracker becomes renderBox's delta, which scales the height
        // easing step.
        renderBox(ctx, config.x, config.y, editing, deltaTracker.method_60637(true));
    }

    // ------------------------------------------------------------------
    //  Single timer row
    // ------------------------------------------------------------------

    @Environment(EnvType.CLIENT)
    private static class Row {
        final String label;
        final String value;
        final int    color;
        /**
         * Offset from the box's left edge, fixed at construction from the font's text width; a 30
         * px wide value starts at 165 - 12 - 30 = 123.
         */
        final int    valueX;
        /**
         * Not clamped here; it sets the bar width, and no bar is drawn at 0.
         */
        final float  fraction; // 0 = empty, 1 = full
        /**
         * Makes the value and bar blink; the label is drawn regardless.
         */
        final boolean urgent;

        Row(String label, String value, int color, float fraction, boolean urgent, class_327 font) {
            this.label    = label;
            this.value    = value;
            this.color    = color;
            this.fraction = fraction;
            this.urgent   = urgent;
            // Right-aligned, 12px from the right edge of the box
            this.valueX   = WIDTH - 12 - font.method_1727(value);
        }
    }

    // ------------------------------------------------------------------
    //  Container box
    // ------------------------------------------------------------------

    private void renderBox(class_332 ctx, int x, int y, boolean editing, float delta) {
        class_310 client = class_310.method_1551();
        class_327 font = client.field_1772;

        // Rebuilt every frame from current timer values; only the eased height carries over
        // between frames.
        List<Row> rows = buildRows(font);

        // Even 300 ms windows count as on; an urgent row is hidden during odd ones.
        boolean blinkOn = (System.currentTimeMillis() / BLINK_PERIOD_MS) % 2 == 0;

        int titleHeight = config.showTitle ? TITLE_H : 0;
        // The target grows or shrinks as rows appear and vanish with hideInactiveTimers.
        int targetHeight = PADDING + titleHeight + rows.size() * ROW_HEIGHT + PADDING;
        // Smoothly interpolate toward the target height
        animatedHeight += (targetHeight - animatedHeight) * Math.min(1f, delta * 3f);
        // Each frame closes delta*3 of the gap, capped at the whole gap: from 0 toward 108 with
        // delta 0.1 the height becomes 32.4, drawn as 33.
        int height = Math.max(BORDER_W, (int) Math.ceil(animatedHeight));

        int borderColor = editing ? BORDER_EDIT : BORDER;
        // The fill keeps FILL's colour; its alpha is the BG Opacity setting.
        ctx.method_25294(x, y, x + WIDTH, y + height, (config.backgroundAlpha << 24) | (FILL & 0x00FFFFFF));
        // Outline
        ctx.method_25294(x,            y,          x + WIDTH,            y + BORDER_W,        borderColor); // top
        ctx.method_25294(x,            y + height - BORDER_W, x + WIDTH, y + height,           borderColor); // bottom
        ctx.method_25294(x,            y,          x + BORDER_W,         y + height,           borderColor); // left
        ctx.method_25294(x + WIDTH - BORDER_W, y, x + WIDTH,             y + height,           borderColor); // right

        // Rows start below the top padding, or below the title when it is shown.
        int curY = y + PADDING;

        // The divider is measured from the box top, at y+24, so it sits between the title text at
        // y+8 and the first row at y+28.
        if (config.showTitle) {
            ctx.method_51439(font, class_2561.method_43470("SkyBlock Timers"), x + PADDING + 2, curY, TITLE_COLOR, true);
            curY += TITLE_H;
            // Divider
            ctx.method_25294(x + PADDING, y + TITLE_H + 4, x + WIDTH - PADDING, y + TITLE_H + 5, 0x55FFFFFF);
        }

        for (Row row : rows) {
            // Stop drawing if we've exceeded the animated box height (prevents overflow when hiding)
            if (curY + ROW_HEIGHT > y + height) break;
            // Non-urgent rows are always visible; urgent ones follow the blink phase.
            boolean visible = !row.urgent || blinkOn;

            // The label is drawn unshadowed even when blinked off, so the row keeps its place
            // while its value and bar flash.
            ctx.method_51439(font, class_2561.method_43470(row.label), x + PADDING + 2, curY + 4, LABEL, false);

            if (visible) {
                ctx.method_51439(font, class_2561.method_43470(row.value), x + row.valueX, curY + 4, row.color, true);
            }

            // The bar spans 165 - 16 - 4 = 145 px at full fraction; 0.5 gives 72 px after
            // truncation, one pixel tall near the row's bottom.
            if (row.fraction > 0f && visible) {
                int barX0 = x + PADDING + 2;
                int barX1 = x + WIDTH - PADDING - 2;
                int barY  = curY + ROW_HEIGHT - 2;
                int barW  = (int) ((barX1 - barX0) * row.fraction);
                ctx.method_25294(barX0,        barY, barX0 + barW, barY + 1, row.color);
            }

            curY += ROW_HEIGHT;
        }

        // The hint sits 4 px below the current eased bottom, so it moves as the box resizes.
        if (editing) {
            ctx.method_51439(font, class_2561.method_43470("Hold LMB to move"), x, y + height + 4, HINT_COLOR, false);
        }
    }

    // ------------------------------------------------------------------
    //  Build rows from active timers
    // ------------------------------------------------------------------

    private List<Row> buildRows(class_327 font) {
        List<Row> rows = new ArrayList<>();
        // With hiding on, a row appears only while its timer runs (combo: while the count is
        // positive); otherwise all four rows show, always in this order.
        boolean hide = config.hideInactiveTimers;

        long  comboMs   = timers.getComboRemainingMs();
        int   comboCount = timers.getComboCount();
        long  activeMs  = timers.getMinerActiveRemainingMs();
        long  cooldownMs = timers.getMinerCooldownRemainingMs();
        long  flightMs  = timers.getFlightRemainingMs();
        long  flightTotal = timers.getFlightTotalMs();

        // ---- Combo ----
        if (!hide || comboCount > 0) {
            // The zero check avoids dividing by zero; with 5 s configured and 1200 ms left, frac
            // is 0.24, below 0.30, so the row blinks and takes a WARN-leaning colour.
            float frac = config.comboSeconds > 0 ? comboMs / (config.comboSeconds * 1_000f) : 0f;
            boolean urgent = comboMs > 0 && frac < COMBO_URGENT_FRACTION;
            rows.add(new Row(
                "Combo extend",
                comboCount > 0 ? comboCount + "x " + formatTime(comboMs) : "none",
                comboMs > 0 ? urgencyColor(frac, COMBO_URGENT_FRACTION) : DIM,
                frac, urgent, font));
        }

        // ---- Miner ability cooldown ----
        if (!hide || cooldownMs > 0) {
            float frac = config.minerCooldownSeconds > 0
                ? cooldownMs / (config.minerCooldownSeconds * 1_000f) : 0f;
            // With a 60 s cooldown, the row turns ALMOST_READY and blinks once under 9000 ms
            // remain.
            boolean almostReady = cooldownMs > 0 && frac < MINER_ALMOST_FRACTION;
            int color;
            if (cooldownMs <= 0) {
                color = GOOD;        // ready
            } else if (almostReady) {
                color = ALMOST_READY; // below 15% — 85+ % of cooldown elapsed
            } else {
                color = WARN;        // regular cooldown, above 15%
            }
            rows.add(new Row(
                "Miner ability",
                cooldownMs > 0 ? formatTime(cooldownMs) : "ready",
                color,
                frac, almostReady, font));
        }

        // ---- Miner ability active ----
        if (!hide || activeMs > 0) {
            float frac = config.minerDurationSeconds > 0
                ? activeMs / (config.minerDurationSeconds * 1_000f) : 0f;
            // Blinks only in the last 3000 ms of a running ability.
            boolean urgent = activeMs > 0 && activeMs < MINER_ACTIVE_URGENT_MS;
            rows.add(new Row(
                "Miner active",
                activeMs > 0 ? formatTime(activeMs) : "none",
                activeMs > 0 ? GOOD : DIM,
                frac, urgent, font));
        }

        // ---- Flight ----
        if (!hide || flightMs > 0) {
            // Flight measures against the total the timers report, not a config duration; a zero
            // total gives an empty bar.
            float frac = flightTotal > 0 ? (float) flightMs / flightTotal : 0f;
            rows.add(new Row(
                "Flight",
                flightMs > 0 ? formatTime(flightMs) : "none",
                flightMs > 0 ? GOOD : DIM,
                frac, false, font));
        }

        return rows;
    }

    // ------------------------------------------------------------------
    //  Helpers
    // ------------------------------------------------------------------

    /**
     * Fills a rectangle with per-row inset matching the given corner radius,
     * producing a pixel-approximated rounded rect.
     */
    private static void fillRounded(class_332 ctx, int x, int y, int w, int h, int radius, int color) {
        if (w <= 0 || h <= 0) return;
        radius = Math.max(0, Math.min(radius, Math.min(w, h) / 2));
        for (int row = 0; row < h; row++) {
            int inset = cornerInset(row, h, radius);
            int fillX = x + inset;
            int fillW = w - inset * 2;
            if (fillW > 0) ctx.method_25294(fillX, y + row, fillX + fillW, y + row + 1, color);
        }
    }

    /** Horizontal inset for a given row inside a rounded rect (distance from edge to fill start). */
    private static int cornerInset(int row, int h, int r) {
        if (r <= 0) return 0;
        int dist = Math.min(row, h - 1 - row);
        if (dist >= r) return 0;
        double dy = r - dist;
        double dx = Math.sqrt(Math.max(0, r * r - dy * dy));
        return (int) Math.round(r - dx);
    }

    /** Linearly interpolate between two ARGB colors. t=0 → from, t=1 → to. */
    private static int lerpColor(int from, int to, float t) {
        // Each channel, alpha included, is interpolated separately and truncated; WARN to GOOD at
        // 0.5 gives red 170, green 212, blue 42.
        t = Math.max(0f, Math.min(1f, t));
        int a1 = (from >> 24) & 0xFF, r1 = (from >> 16) & 0xFF, g1 = (from >> 8) & 0xFF, b1 = from & 0xFF;
        int a2 = (to   >> 24) & 0xFF, r2 = (to   >> 16) & 0xFF, g2 = (to   >> 8) & 0xFF, b2 = to   & 0xFF;
        int a = (int)(a1 + (a2 - a1) * t);
        int r = (int)(r1 + (r2 - r1) * t);
        int g = (int)(g1 + (g2 - g1) * t);
        int b = (int)(b1 + (b2 - b1) * t);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /** WARN → GOOD ramp driven by remaining fraction relative to an urgent threshold. */
    private static int urgencyColor(float fraction, float urgentThreshold) {
        // At or above the threshold the colour is plain GOOD; below it the colour slides toward
        // WARN as the fraction nears 0, so 0.15 against 0.30 gives t = 0.5.
        if (fraction >= urgentThreshold) return GOOD;
        return lerpColor(WARN, GOOD, fraction / urgentThreshold);
    }

    private static String formatTime(long ms) {
        // Under a minute shows seconds with one truncated tenth, 4567 ms → 4.5s; a minute or more
        // shows zero-padded seconds, 75000 ms → 1m15s.
        if (ms <= 0) return "0s";
        long sec = ms / 1000;
        if (sec >= 60) return (sec / 60) + "m" + String.format("%02d", sec % 60) + "s";
        return sec + "." + (ms % 1000) / 100 + "s";
    }

}
