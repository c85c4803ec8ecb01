/*
 * Checks that a missing, empty or broken config file gives the defaults and writes them back at
 * once, and that saved values read back. The test relies on load reading the file
 * StandInGameRun.CONFIG names, which sits under config in the working directory, as the
 * FabricLoader stub gives.
 */
package com.example.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class SkyblockHudConfigTest {
    @Test
    void missingEmptyOrBrokenFileGivesDefaultsSavedAtOnce() throws Exception {
        Files.deleteIfExists(StandInGameRun.CONFIG);
        assertEquals(4, SkyblockHudConfig.load().x);
        assertEquals(170, StandInGameRun.savedConfig().get("backgroundAlpha").getAsInt());

        Files.writeString(StandInGameRun.CONFIG, "");
        assertEquals(60, SkyblockHudConfig.load().minerCooldownSeconds);
        assertEquals(60, StandInGameRun.savedConfig().get("minerCooldownSeconds").getAsInt());

        Files.writeString(StandInGameRun.CONFIG, "{ \"x\": ");
        // The broken file's message goes to stderr, which is captured here and restored in
        // finally.
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream stderr = System.err;
        System.setErr(new PrintStream(err, true));
        try {
            assertEquals(5, SkyblockHudConfig.load().comboSeconds);
        } finally {
            System.setErr(stderr);
        }
        assertTrue(err.toString().contains("Could not load SkyBlock HUD config"), err.toString());
        assertTrue(StandInGameRun.savedConfig().get("enabled").getAsBoolean());
    }

    @Test
    void savedValuesReadBack() {
        SkyblockHudConfig config = new SkyblockHudConfig();
        // Each value set differs from its default, so reading it back proves the save.
        config.x = 77;
        config.hypixelOnly = false;
        config.backgroundAlpha = 12;
        config.save();
        SkyblockHudConfig loaded = SkyblockHudConfig.load();
        assertEquals(77, loaded.x);
        assertEquals(false, loaded.hypixelOnly);
        assertEquals(12, loaded.backgroundAlpha);
    }
}
