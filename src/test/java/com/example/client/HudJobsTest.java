package com.example.client;

import static com.example.client.StandInGameRun.count;
import static com.example.client.StandInGameRun.frames;
import static com.example.client.StandInGameRun.play;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class HudJobsTest {
    private static final String HYPIXEL = "join mc.hypixel.net";

    @Test
    void hudShowsOnHypixelOnlyAndNeverWhenDisabled() throws Exception {
        // The second host differs in case and top-level domain, yet the test expects it to count
        // as Hypixel.
        String[] frames = frames(play("{}", "join play.example.org", "tick", "wait 60", "render",
            "join MC.HYPIXEL.IO", "tick", "wait 60", "render"));
        assertFalse(frames[1].contains("SkyBlock Timers"), frames[1]);
        assertTrue(frames[2].contains("SkyBlock Timers"), frames[2]);
        // hypixelOnly off shows the box on any server, and enabled off hides it even on Hypixel.
        assertTrue(play("{\"hypixelOnly\": false}", "join play.example.org", "tick", "wait 60", "render")
            .contains("SkyBlock Timers"));
        assertFalse(play("{\"enabled\": false}", HYPIXEL, "tick", "wait 60", "render").contains("SkyBlock Timers"));
    }

    @Test
    void minerMessagesStartTheTimersAndTheEndOfTheCooldownPlaysOneSound() throws Exception {
        // The overlay line must start nothing and the chat line starts both timers. The game line
        // restarts the 1 s cooldown after the wait of 1000 has run it out.
        String out = play("{\"minerCooldownSeconds\": 1}", HYPIXEL,
            "overlay Miner ability ACTIVE", "tick", "wait 60", "render",
            "chat §aMiner Ability is now §lACTIVE!", "tick", "wait 60", "render",
            "wait 1000", "tick", "tick", "wait 60", "render",
            "game You used your Pickaxe Ability!", "tick", "wait 60", "render");
        String[] frames = frames(out);
        assertFalse(frames[1].contains("Miner"), frames[1]);
        assertTrue(frames[2].contains("Miner ability") && frames[2].contains("Miner active"), frames[2]);
        assertFalse(frames[3].contains("Miner ability"), frames[3]);
        assertTrue(frames[4].contains("Miner ability"), frames[4]);
        // Counted over the whole run, so neither the two ticks after the cooldown ends nor the
        // restart may repeat the sound.
        assertEquals(1, count(out, "[sound] field_14627"), out);
    }

    @Test
    void hitsOnEntitiesThatDieOrLeaveWithinTheWindowGrowTheCombo() throws Exception {
        // Entity 1 dies and entity 2 unloads within the window, while entity 3 survives, so the
        // combo is 2x.
        String out = play("{}", HYPIXEL, "spawn 1", "spawn 2", "spawn 3", "attack 1", "attack 2", "attack 3",
            "kill 1", "unload 2", "tick", "wait 60", "render");
        assertTrue(out.contains("text 14,36 #FFFFFFFF Combo extend"), out);
        // The default window is 5 s, so the remaining time still reads 4.x.
        assertTrue(out.contains("#FF55FF55 2x 4."), out);
    }

    @Test
    void aSurvivedHitCountsNothingAndTheChainDropsWhenItsTimeRunsOut() throws Exception {
        // Entity 2 dies 1500 ms after its hit, past the 1 s window.
        String[] frames = frames(play("{\"comboSeconds\": 1}", HYPIXEL, "spawn 1", "spawn 2", "attack 1", "attack 2",
            "kill 1", "tick", "wait 60", "render", "wait 1500", "tick", "kill 2", "tick", "wait 60", "render"));
        assertTrue(frames[1].contains(" 1x "), frames[1]);
        assertFalse(frames[2].contains("Combo"), frames[2]);
    }

    @Test
    void flightFromBothSidebarFormsWarnsOnceAndItsTotalGrowsOnlyOnARise() throws Exception {
        String out = play("{}", HYPIXEL, "teamline §a Flight Duration: |1:30", "tick", "wait 60", "render",
            "line §a Flight Duration:|0:45", "tick", "wait 60", "render",
            "line §a Flight Duration:|1:00", "tick", "wait 60", "render",
            "line §a Flight Duration:|0:25", "tick", "tick");
        String[] frames = frames(out);
        // The bar is 145 px at full: 90 of 90 s, 45 of 90, then 60 of 105 after the rise of 15 s.
        assertTrue(frames[1].contains("#FF55FF55 1m30s") && frames[1].contains("fill 14,48 159,49"), frames[1]);
        // Half of 145 px is 72.5, drawn as 72, so the bar ends at 14 + 72 = 86.
        assertTrue(frames[2].contains("#FF55FF55 45.0s") && frames[2].contains("fill 14,48 86,49"), frames[2]);
        // 145 × 60 / 105 is about 82.9, so the bar ends at 14 + 82 = 96.
        assertTrue(frames[3].contains("fill 14,48 96,49"), frames[3]);
        assertEquals(1, count(out, "[sound] field_14624"), out);
    }

    @Test
    void theBoxShowsEveryRowWithItsColourAndTheBgOpacity() throws Exception {
        String out = play("{\"hideInactiveTimers\": false, \"backgroundAlpha\": 64}", HYPIXEL, "tick", "wait 60", "render");
        // 64 is 0x40, the top byte of the fill colour; with every row shown the box spans 165 by
        // 108 px.
        assertTrue(out.contains("fill 4,4 169,112 #40000000"), out);
        assertTrue(out.contains("text 14,12 #FFFFFFFF SkyBlock Timers") && out.contains("fill 12,28 161,29"), out);
        for (String row : new String[] {"Combo extend", "Miner ability", "Miner active", "Flight"}) {
            assertTrue(out.contains("#FFFFFFFF " + row), row);
        }
        assertTrue(out.contains("#FF55FF55 ready"), out);
        // One row reads green ready, and the other three read grey none.
        assertEquals(3, count(out, "#FFAAAAAA none"), out);
        assertFalse(out.contains("Hold LMB"), out);
    }

    @Test
    void theBoxGrowsInAfterHidingAndUrgentRowsBlink() throws Exception {
        String[] frames = frames(play("{\"minerDurationSeconds\": 2, \"showTitle\": false}", HYPIXEL,
            "game Miner ability ACTIVE", "tick", "wait 60", "render", "leave", "tick", "render",
            HYPIXEL, "tick", "render", "wait 60", "render",
            "wait 100", "render", "wait 100", "render", "wait 100", "render", "wait 100", "render", "wait 100", "render"));
        assertFalse(frames[1].contains("SkyBlock Timers"), frames[1]);
        // 56 is this box's full bottom edge without its title.
        assertEquals(56, boxBottom(frames[1]));
        assertTrue(frames[2].startsWith(" 0 drawn"), frames[2]);
        assertTrue(boxBottom(frames[3]) < 56, frames[3]);
        assertEquals(56, boxBottom(frames[4]));
        int shown = 0;
        // The waits add up to 620 ms of the 2 s duration, so the value stays at 1.x and any frame
        // without it comes from the blink.
        for (int i = 4; i <= 9; i++) {
            assertTrue(frames[i].contains("Miner active"), frames[i]);
            shown += count(frames[i], "#FF55FF55 1.");
        }
        assertTrue(shown > 0 && shown < 6, "urgent value shown in " + shown + " of 6 frames");
    }

    /**
     * Returns the bottom edge of the first background fill at default alpha, and fails the test
     * when a frame has none.
     */
    private static int boxBottom(String frame) {
        Matcher fill = Pattern.compile("fill 4,4 169,(\\d+) #AA000000").matcher(frame);
        assertTrue(fill.find(), frame);
        return Integer.parseInt(fill.group(1));
    }
}
