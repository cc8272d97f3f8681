// Stand-in for Minecraft's MinecraftClient (client/MinecraftClient), for the stand-in host.
package net.minecraft;

import java.util.UUID;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;

/**
 * The singleplayer client, in the server's JVM. The host creates it, joins it as a server player, ticks it
 * (the world mirrors the server's players, then END_CLIENT_TICK) and renders frames that record what they draw.
 */
public class class_310 {
    private static class_310 instance;
    private final class_1041 window = new class_1041();
    private final class_1144 soundManager = new class_1144();
    private final class_4184 camera = new class_4184();
    private final class_4597 consumers = class_4597.PLAIN;
    private class_1132 server;
    private class_634 networkHandler;
    private UUID playerId;
    private class_3222 serverPlayer;
    private class_332 lastFrame;
    /** Partial tick handed to the frame's RenderTickCounter. */
    public float tickDelta = 1.0F;
    public class_638 field_1687; // world
    public final class_315 field_1690 = new class_315(); // options
    public class_746 field_1724; // player
    public class_437 field_1755; // currentScreen
    public final class_327 field_1772 = new class_327(); // textRenderer

    /** Creates the client; it becomes getInstance(). */
    public static class_310 create() {
        instance = new class_310();
        return instance;
    }

    public static class_310 method_1551() { // getInstance
        return instance != null ? instance : create();
    }

    public void setServer(class_1132 server) {
        this.server = server;
    }

    /** Joins the game as this server player: a client world, a ClientPlayerEntity and a network handler. */
    public void join(class_3222 player) {
        com.mojang.authlib.GameProfile profile = player.method_7334();
        serverPlayer = player;
        playerId = profile.getId();
        networkHandler = new class_634();
        ClientPlayNetworking.connect(player);
        enterWorld();
    }

    /** A fresh client world for the server player's world, with a fresh ClientPlayerEntity in it. */
    private void enterWorld() {
        field_1687 = new class_638(serverPlayer.method_37908().method_27983());
        field_1724 = new class_746(field_1687, serverPlayer.method_7334());
        field_1687.addPlayer(field_1724);
        field_1687.sync(serverPlayer.method_37908().method_18456());
    }

    /** Leaves the game: no world, player or network handler. */
    public void leave() {
        if (networkHandler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(networkHandler, this);
        ClientPlayNetworking.disconnect();
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
        serverPlayer = null;
    }

    /** One client tick: the world mirrors the server's players, then END_CLIENT_TICK fires. */
    public void tick() {
        if (field_1687 != null && serverPlayer != null) {
            class_3222 current = serverPlayer.field_13995.method_3760().method_14602(playerId);
            if (current != null) serverPlayer = current;
            if (serverPlayer.method_37908().method_27983() != field_1687.method_27983()) enterWorld();
            else field_1687.sync(serverPlayer.method_37908().method_18456());
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /**
     * One frame: with a world, AFTER_ENTITIES (labels go to textRenderer.texts()) and the HUD callback;
     * then the current screen. Returns the frame's DrawContext, which keeps what was drawn.
     */
    public class_332 renderFrame() {
        class_332 context = new class_332(this);
        class_9779 counter = class_9779.of(tickDelta);
        field_1772.clear();
        if (field_1687 != null) {
            if (field_1724 != null) camera.update(field_1724, tickDelta);
            WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext.Frame(new class_4587(), consumers, camera, counter));
            HudRenderCallback.EVENT.invoker().onHudRender(context, counter);
        }
        if (field_1755 != null) field_1755.method_25394(context, -1, -1, tickDelta);
        lastFrame = context;
        return context;
    }

    /**
     * A key goes down (until releaseKey). With no screen open every key binding with this code counts a
     * press; with a screen open the screen has the key and Escape closes it.
     */
    public void pressKey(int keyCode) {
        class_3675.setKeyDown(keyCode, true);
        if (field_1755 == null) class_304.onKeyPressed(keyCode);
        else if (keyCode == 256) field_1755.method_25419();
    }

    public void releaseKey(int keyCode) {
        class_3675.setKeyDown(keyCode, false);
    }

    /** Changes the scaled window size; an open screen is laid out again. */
    public void resize(int width, int height) {
        window.setScaledSize(width, height);
        if (field_1755 != null) field_1755.init(this, width, height);
    }

    public class_4184 camera() {
        return camera;
    }

    public class_1144 method_1483() { return soundManager; } // getSoundManager
    public static boolean method_1498() { return !method_1551().field_1690.field_1842; } // isHudEnabled
    public class_1297 method_1560() { return field_1724; } // getCameraEntity
    public class_634 method_1562() { return networkHandler; } // getNetworkHandler
    public class_1132 method_1576() { return server; } // getServer
    public class_1041 method_22683() { return window; } // getWindow

    public void method_1507(class_437 screen) { // setScreen
        field_1755 = screen;
        class_304.unpressAll();
        if (screen != null) screen.init(this, window.method_4486(), window.method_4502());
    }
}
