package com.example.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Starts the stand-in game as the README's start command does, each time in a class loader of its own so the
 * mod's static state starts afresh, types the lines and returns what the game printed.
 */
final class StandInGameRun {
    /**
     * Relative to the working directory, the same folder FabricLoader.getConfigDir gives in these
     * runs.
     */
    static final Path CONFIG = Path.of("config", "skyblock-hud.json");

    static String play(String configJson, String... lines) throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, configJson);
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] classpath = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            classpath[i] = Path.of(entries[i]).toUri().toURL();
        }
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        InputStream stdin = System.in;
        PrintStream stdout = System.out;
        // The parent is the platform loader, not the application one, so the mod classes load
        // afresh here instead of being delegated to the copies already loaded.
        try (URLClassLoader loader = new URLClassLoader(classpath, ClassLoader.getPlatformClassLoader())) {
            // One typed line per array entry.
            System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
            System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
            loader.loadClass("standin.StandInGame").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            System.setIn(stdin);
            System.setOut(stdout);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** What each frame drew: [0] is what came before the first frame, [n] frame n and what followed it. */
    static String[] frames(String printed) {
        return printed.split("\\[frame\\]");
    }

    static int count(String text, String part) {
        // The limit -1 keeps trailing empty strings, so a part at the very end counts: "a,b,"
        // split on "," gives 3 pieces, so the count is 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    static JsonObject savedConfig() throws Exception {
        return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject();
    }
}
