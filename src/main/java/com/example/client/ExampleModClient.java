/*
 * Client entry point that builds one shared config, timer state and renderer, then wires them into
 * Fabric events. The config is loaded first because the timers and renderer both read it, and the
 * drag controller edits the same object. Ticks advance the timers, and chat and game messages feed
 * their message parser. Attacks are also reported to the timers, and the HUD callback draws them.
 */
package com.example.client;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.class_1269;
import net.minecraft.class_310;
import net.minecraft.class_7157;

@Environment(EnvType.CLIENT)
public class ExampleModClient implements ClientModInitializer {
    /**
     * Static so the command lambdas and other classes reach the single instances built in
     * onInitializeClient; they stay null until it runs.
     */
    public static SkyblockHudConfig CONFIG;
    public static SkyblockHudTimers TIMERS;
    private static SkyblockHudRenderer RENDERER;

    @Override
    public void onInitializeClient() {
        CONFIG = SkyblockHudConfig.load();
        TIMERS = new SkyblockHudTimers(CONFIG);
        RENDERER = new SkyblockHudRenderer(CONFIG, TIMERS);

        HudRenderCallback.EVENT.register((ctx, deltaTracker) -> RENDERER.render(ctx, deltaTracker));

        SkyblockHudDragController.register(CONFIG);

        ClientTickEvents.END_CLIENT_TICK.register(TIMERS::tick);

        ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params,
            receptionTimestamp) -> {
            TIMERS.handleMessage(message.getString());
        });

        // Overlay messages are skipped, so only game messages shown in chat reach the parser,
        // alongside player chat from the CHAT listener above.
        ClientReceiveMessageEvents.GAME.register((message, overlay) -> {
            if (!overlay) {
                TIMERS.handleMessage(message.getString());
            }
        });

        // Every attacked entity is passed on with the client instance; the callback returns the
        // same fixed result whatever was hit.
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            TIMERS.trackHit(entity, class_310.method_1551());
            return class_1269.field_5811;
        });

        ClientCommandRegistrationCallback.EVENT.register(ExampleModClient::registerCommands);
    }

    /**
     * Registers /hud with two subcommands; bare /hud and /hud settings run identical handlers.
     */
    private static void registerCommands(CommandDispatcher<FabricClientCommandSource> dispatcher, class_7157 registryAccess) {
        dispatcher.register(
            ClientCommandManager.literal("hud")
                .executes(ctx -> {
                    class_310 client = ctx.getSource().getClient();
                    // The screen open at that moment becomes the settings screen's parent, which
                    // Done and closing return to.
                    client.execute(() -> client.method_1507(new SkyblockHudSettingsScreen(client.field_1755, CONFIG)));
                    return 1;
                })
                .then(ClientCommandManager.literal("settings")
                    .executes(ctx -> {
                        class_310 client = ctx.getSource().getClient();
                        client.execute(() -> client.method_1507(new SkyblockHudSettingsScreen(client.field_1755, CONFIG)));
                        return 1;
                    }))
                .then(ClientCommandManager.literal("flightdebug")
                    .executes(ctx -> {
                        class_310 client = ctx.getSource().getClient();
                        // Queued on the client like the screen changes, so the timers read sidebar
                        // data from the client's own thread.
                        client.execute(() -> TIMERS.dumpSidebarDebug(client));
                        return 1;
                    }))
        );
    }
}
