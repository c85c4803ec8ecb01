package com.example.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void loadedModDrawsTheHudOnHypixelAndKnowsHud() throws Exception {
        String out = StandInGameRun.play("{}", "join mc.hypixel.net", "tick", "wait 60", "render", "/hud");
        // With nothing active, the box holds only the title, from 4,4 to 169,40.
        assertTrue(out.contains("fill 4,4 169,40 #AA000000"), out);
        assertTrue(out.contains("text 14,12 #FFFFFFFF SkyBlock Timers"), out);
        assertTrue(out.contains("[screen] SkyBlock HUD Settings"), out);
    }
}
