/*
 * Holds the HUD settings as public fields that Gson writes to and reads from skyblock-hud.json in
 * the loader's config directory, pretty-printed. Other classes edit the fields directly and call
 * save to persist them.
 */
package com.example.client;

import com.example.ExampleMod;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public class SkyblockHudConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("skyblock-hud.json");

    // Position & visibility
    public int     x                    = 4;
    public int     y                    = 4;
    public boolean enabled              = true;
    public boolean hypixelOnly          = true;

    // Timer durations (seconds)
    public int  comboSeconds            = 5;
    public int  minerDurationSeconds    = 30;
    public int  minerCooldownSeconds    = 60;

    // Display
    public boolean hideInactiveTimers   = true;
    public int     backgroundAlpha      = 170;
    public boolean showTitle            = true;

    /**
     * Returns the parsed file only when it exists and yields a non-null object; an empty file
     * parses to null and falls through. Read or parse errors are logged, and every fallback writes
     * fresh defaults back, replacing whatever file was there.
     */
    public static SkyblockHudConfig load() {
        if (Files.exists(PATH)) {
            try {
                String json = Files.readString(PATH);
                SkyblockHudConfig cfg = GSON.fromJson(json, SkyblockHudConfig.class);
                if (cfg != null) return cfg;
            } catch (Exception e) {
                ExampleMod.LOGGER.warn("Could not load SkyBlock HUD config, using defaults.", e);
            }
        }
        SkyblockHudConfig cfg = new SkyblockHudConfig();
        cfg.save();
        return cfg;
    }

    public void save() {
        try {
            // Creates the config directory if absent so the write can succeed; failures are only
            // logged, and the in-memory values stay in effect.
            Files.createDirectories(PATH.getParent());
            Files.writeString(PATH, GSON.toJson(this));
        } catch (IOException e) {
            ExampleMod.LOGGER.warn("Could not save SkyBlock HUD config.", e);
        }
    }
}
