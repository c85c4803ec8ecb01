package com.example.client;

import static com.example.client.StandInGameRun.frames;
import static com.example.client.StandInGameRun.play;
import static com.example.client.StandInGameRun.savedConfig;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class ScreenJobsTest {
    private static final String HYPIXEL = "join mc.hypixel.net";

    @Test
    void settingsChangeTheConfigAtOnceAndDoneSavesAndGoesBack() throws Exception {
        // HUD Enabled, then the Combo slider at its right end and Miner Active at its left end, then Done.
        String out = play("{}", HYPIXEL, "tick", "screen inventory", "/hud settings",
            "click 81 68", "click 399 92", "click 250 116", "wait 60", "render", "click 251 180");
        // Rendered before Done, yet the HUD is already hidden and the slider ends already read 30s
        // and 5s.
        String frame = frames(out)[1];
        assertTrue(frame.contains("SkyBlock HUD Settings") && frame.contains("General") && frame.contains("Timers"), frame);
        assertTrue(frame.contains("HUD Enabled: §cOFF"), frame);
        assertTrue(frame.contains("Combo Duration: 30s") && frame.contains("Miner Active Secs: 5s"), frame);
        assertFalse(frame.contains("SkyBlock Timers"), frame);
        // Done returns to the inventory that was open before /hud settings.
        assertTrue(out.trim().endsWith("[screen] Inventory"), out);
        JsonObject saved = savedConfig();
        assertFalse(saved.get("enabled").getAsBoolean());
        assertEquals(30, saved.get("comboSeconds").getAsInt());
        assertEquals(5, saved.get("minerDurationSeconds").getAsInt());
    }

    @Test
    void resetPositionSavesAtOnceAndEscapeSavesAndGoesBack() throws Exception {
        // Reset position is clicked without Done, yet the file already holds 4,4.
        play("{\"x\": 100, \"y\": 50}", "/hud", "click 81 180");
        assertEquals(4, savedConfig().get("x").getAsInt());
        assertEquals(4, savedConfig().get("y").getAsInt());
        // A fresh run from defaults toggles showTitle, then Escape closes to no screen and saves
        // it off.
        String out = play("{}", "/hud", "click 81 140", "esc");
        assertTrue(out.trim().endsWith("[screen] none"), out);
        assertFalse(savedConfig().get("showTitle").getAsBoolean());
    }

    @Test
    void flightDebugWritesEachSidebarLineOrTheNoObjectiveLine() throws Exception {
        // The first flightdebug runs before any sidebar line exists, so it prints the no-objective
        // message.
        String out = play("{}", HYPIXEL, "/hud flightdebug",
            "teamline §a §bFlight Duration: |1:30", "line 7 §eCoins|§62", "/hud flightdebug");
        assertTrue(out.contains("[chat] [HUD debug] Нет objective в слоте SIDEBAR."), out);
        // The shown name joins prefix, owner and suffix, with § written as &.
        assertTrue(out.contains("[chat] >> &bFlight Duration: &a1:30 | owner='&a' pre='&bFlight Duration: ' suf='1:30'"
            + " display='<null>' nfText='<null>'"), out);
        // A line with no team lists its display text and score text instead.
        assertTrue(out.contains("[chat] >> <no team> | owner='7' pre='<none>' suf='<none>' display='&eCoins' nfText='&62'"), out);
    }

    @Test
    void dragInAnInventoryMovesTheBoxAndTheReleaseSavesIt() throws Exception {
        // The click at 10,10 grabs the box 6,6 inside its corner at 4,4, so the cursor at 110,60
        // puts the corner at 104,54.
        String[] frames = frames(play("{}", HYPIXEL, "tick", "screen inventory", "wait 60", "render",
            "click 10 10", "move 110 60", "render", "release 110 60", "move 200 100", "render", "render"));
        // With a screen open, the box gets a yellow top edge and the hint below it.
        assertTrue(frames[1].contains("fill 4,4 169,5 #FFFFC107"), frames[1]);
        assertTrue(frames[1].contains("text 4,44 #FFFFC107 Hold LMB to move"), frames[1]);
        // The move after release does not carry the box on, and the box keeps its 165 px width.
        assertTrue(frames[4].contains("fill 104,54 269,"), frames[4]);
        assertEquals(104, savedConfig().get("x").getAsInt());
        assertEquals(54, savedConfig().get("y").getAsInt());
    }

    @Test
    void otherClicksAndAClosedScreenLeaveTheBoxWhereItIs() throws Exception {
        // A right click (button 1), a click away from the box, and a click followed by closing the
        // screen must each start no drag.
        String out = play("{}", HYPIXEL, "tick", "screen chat",
            "click 10 10 1", "move 110 60", "render",
            "click 300 200", "move 110 60", "render",
            "click 10 10", "screen none", "move 110 60", "render", "render");
        assertFalse(out.contains("fill 104,54"), out);
        // The left edge of the box, at 4,4 in each of the four frames.
        assertEquals(4, StandInGameRun.count(out, "fill 4,4 5,"), out);
    }
}
