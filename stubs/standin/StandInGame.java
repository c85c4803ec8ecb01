// Stand-in for the game that loads the mod (Minecraft with Fabric Loader). It reads fabric.mod.json, creates and
// calls the main and client entrypoints, fires the command registration callback, then turns typed lines from
// standard input into the game events the mod registered for, printing what the game would show. See README.md.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_11909;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_7157;
import net.minecraft.class_9011;

public final class StandInGame {
    private static final class_310 CLIENT = class_310.method_1551();
    private static final CommandDispatcher<FabricClientCommandSource> DISPATCHER = new CommandDispatcher<>();
    private static long lastTickMs = System.currentTimeMillis();

    public static void main(String[] args) throws Exception {
        JsonObject entrypoints;
        try (var in = StandInGame.class.getResourceAsStream("/fabric.mod.json")) {
            entrypoints = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name.getAsString())).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
        }
        // Fires the command callback once at startup, so commands exist before any join; Fabric
        // fires it when the client joins a world.
        for (ClientCommandRegistrationCallback listener : ClientCommandRegistrationCallback.EVENT.listeners()) {
            listener.register(DISPATCHER, new class_7157() { });
        }
        System.out.println("[game] loaded; type commands, one a line (README.md)");

        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null && !line.trim().equals("quit"); ) {
            try {
                run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[game] " + line.trim() + ": " + e.getMessage());
            }
            CLIENT.runTasks();
        }
    }

    private static Object create(String className) throws Exception {
        // Builds each entrypoint only through its no-argument constructor, while Fabric Loader
        // also accepts static fields and methods named as entrypoints.
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void run(String line) throws InterruptedException {
        if (line.isEmpty()) return;
        if (line.startsWith("/")) {
            DISPATCHER.execute(line.substring(1), () -> CLIENT);
            return;
        }
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.isEmpty() ? new String[0] : rest.split(" ");
        switch (words[0]) {
            case "join" -> {
                CLIENT.serverEntry = new class_642(rest);
                CLIENT.field_1687 = new class_638();
                CLIENT.field_1724 = new class_1657(0);
            }
            case "leave" -> {
                CLIENT.serverEntry = null;
                CLIENT.field_1687 = null;
                CLIENT.field_1724 = null;
            }
            case "chat" -> {
                for (ClientReceiveMessageEvents.Chat listener : ClientReceiveMessageEvents.CHAT.listeners()) {
                    // Passes null for the message parameters as well as the signed message and
                    // sender, though the game only ever leaves those last two null.
                    listener.onReceiveChatMessage(class_2561.method_43470(rest), null, null, null, Instant.now());
                }
            }
            case "game", "overlay" -> {
                for (ClientReceiveMessageEvents.Game listener : ClientReceiveMessageEvents.GAME.listeners()) {
                    listener.onReceiveGameMessage(class_2561.method_43470(rest), words[0].equals("overlay"));
                }
            }
            case "spawn" -> world().add(new class_1309(Integer.parseInt(rest)));
            case "attack" -> {
                class_1297 entity = world().method_8469(Integer.parseInt(rest));
                if (entity == null) throw new IllegalArgumentException("no entity with that id");
                // Gives a null hand and hit result and ignores what each listener returns, whereas
                // the game passes the main hand and cancels the attack on a refusing result.
                for (AttackEntityCallback listener : AttackEntityCallback.EVENT.listeners()) {
                    listener.interact(CLIENT.field_1724, world(), null, entity, null);
                }
            }
            case "kill" -> ((class_1309) world().method_8469(Integer.parseInt(rest))).dead = true;
            case "unload" -> world().remove(Integer.parseInt(rest));
            case "line" -> {
                // "line <owner> <display>|<fixed number format text>": the part after | is optional.
                String[] text = rest.substring(args[0].length() + 1).split("\\|", 2);
                world().method_8428().setSidebarLine(new class_9011(args[0], 0, class_2561.method_43470(text[0]),
                    text.length > 1 ? number -> class_2561.method_43470(text[1]) : null), null);
            }
            case "teamline" -> {
                String[] text = rest.substring(args[0].length() + 1).split("\\|", 2);
                world().method_8428().setSidebarLine(new class_9011(args[0], 0, null, null),
                    new class_268(class_2561.method_43470(text[0]), class_2561.method_43470(text.length > 1 ? text[1] : "")));
            }
            // Ticks happen only when typed, never twenty a second on their own as in the game.
            case "tick" -> {
                for (int i = args.length > 0 ? Integer.parseInt(args[0]) : 1; i > 0; i--) {
                    for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) {
                        listener.onEndTick(CLIENT);
                    }
                }
                lastTickMs = System.currentTimeMillis();
            }
            case "wait" -> Thread.sleep(Long.parseLong(rest));
            case "render" -> render();
            case "screen" -> CLIENT.method_1507(switch (rest) {
                case "chat" -> new class_408();
                case "inventory" -> new class_490();
                case "none" -> null;
                default -> throw new IllegalArgumentException("chat, inventory or none");
            });
            case "click", "release" -> {
                class_11909 click = new class_11909(Double.parseDouble(args[0]), Double.parseDouble(args[1]),
                    args.length > 2 ? Integer.parseInt(args[2]) : 0);
                move(click.comp_4798(), click.comp_4799());
                class_437 screen = CLIENT.field_1755;
                if (screen == null) return;
                // The first listener that refuses keeps the event from the later ones and from the screen.
                if (words[0].equals("release")) {
                    for (ScreenMouseEvents.AllowMouseRelease listener : ScreenMouseEvents.allowMouseRelease(screen).listeners()) {
                        if (!listener.allowMouseRelease(screen, click)) return;
                    }
                    // A release that every listener allows still reaches no screen handler here,
                    // unlike the game.
                    return;
                }
                for (ScreenMouseEvents.AllowMouseClick listener : ScreenMouseEvents.allowMouseClick(screen).listeners()) {
                    if (!listener.allowMouseClick(screen, click)) return;
                }
                if (click.method_74245() == 0) screen.click(click.comp_4798(), click.comp_4799());
            }
            case "move" -> move(Double.parseDouble(args[0]), Double.parseDouble(args[1]));
            case "esc" -> {
                if (CLIENT.field_1755 != null) CLIENT.field_1755.method_25419();
            }
            default -> throw new IllegalArgumentException("unknown command");
        }
    }

    private static class_638 world() {
        if (CLIENT.field_1687 == null) throw new IllegalStateException("not in a world; join a server first");
        return CLIENT.field_1687;
    }

    private static void move(double guiX, double guiY) {
        double scale = CLIENT.method_22683().method_4495();
        CLIENT.field_1729.x = guiX * scale;
        CLIENT.field_1729.y = guiY * scale;
    }

    // One frame: the HUD, then the open screen. The tick progress is the time since the last tick over 50 ms.
    private static void render() {
        class_332 ctx = new class_332();
        float tickProgress = Math.min(1f, (System.currentTimeMillis() - lastTickMs) / 50f);
        for (HudRenderCallback listener : HudRenderCallback.EVENT.listeners()) {
            listener.onHudRender(ctx, ignoreFreeze -> tickProgress);
        }
        class_437 screen = CLIENT.field_1755;
        if (screen != null) {
            double scale = CLIENT.method_22683().method_4495();
            screen.method_25394(ctx, (int) (CLIENT.field_1729.x / scale), (int) (CLIENT.field_1729.y / scale), tickProgress);
        }
        System.out.println("[frame] " + ctx.drawn.size() + " drawn");
        ctx.drawn.forEach(System.out::println);
    }
}
