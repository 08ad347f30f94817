/*
 * A Fabric client entry point that registers keybindings and rounded render pipelines, then loads
 * configs and registers HUD elements on a background thread. It then returns to the client thread
 * to enable OpenGL debug output and apply a saved skin and cape. Each client tick with a player
 * present updates the fullbright gamma, TPS and freelook, and opens the HUD editor on its key. Key
 * events given to onKeyEvent turn configured keys into scroll actions that speed up the longer a
 * key is held. The fullbright state and held-key timestamps live on the instance that getInstance
 * returns.
 */
package org.Lorvovex.HyperClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.CloudStatus;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.tutorial.TutorialSteps;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.Config.CrosshairConfig;
import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Config.FogConfig;
import org.Lorvovex.HyperClient.Config.FreelookConfig;
import org.Lorvovex.HyperClient.Config.FullbrightConfig;
import org.Lorvovex.HyperClient.Config.MotionBlurConfig;
import org.Lorvovex.HyperClient.Config.OutlineConfig;
import org.Lorvovex.HyperClient.Config.ScrollKeybindConfig;
import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.HudManager.Huds.ActionBarHud;
import org.Lorvovex.HyperClient.HudManager.Huds.ArmorHud;
import org.Lorvovex.HyperClient.HudManager.Huds.ArrowHud;
import org.Lorvovex.HyperClient.HudManager.Huds.BossBarHud;
import org.Lorvovex.HyperClient.HudManager.Huds.ChatHud;
import org.Lorvovex.HyperClient.HudManager.Huds.CompassHud;
import org.Lorvovex.HyperClient.HudManager.Huds.CoordsHud;
import org.Lorvovex.HyperClient.HudManager.Huds.CpsHud;
import org.Lorvovex.HyperClient.HudManager.Huds.FpsHud;
import org.Lorvovex.HyperClient.HudManager.Huds.HotbarHud;
import org.Lorvovex.HyperClient.HudManager.Huds.ItemUpdateHud;
import org.Lorvovex.HyperClient.HudManager.Huds.KeystrokesHud;
import org.Lorvovex.HyperClient.HudManager.Huds.MemoryHud;
import org.Lorvovex.HyperClient.HudManager.Huds.PackDisplayHud;
import org.Lorvovex.HyperClient.HudManager.Huds.PingHud;
import org.Lorvovex.HyperClient.HudManager.Huds.PlayerCountHud;
import org.Lorvovex.HyperClient.HudManager.Huds.PotionsHud;
import org.Lorvovex.HyperClient.HudManager.Huds.RealTimeHud;
import org.Lorvovex.HyperClient.HudManager.Huds.ScoreboardHud;
import org.Lorvovex.HyperClient.HudManager.Huds.SpeedHud;
import org.Lorvovex.HyperClient.HudManager.Huds.TpsHud;
import org.Lorvovex.HyperClient.Screen.HudEditorScreen;
import org.Lorvovex.HyperClient.handler.FreelookHandler;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.Lorvovex.HyperClient.ui.render.RenderPipelines;
import org.lwjgl.glfw.GLFW;
import org.lwjgl.opengl.GL43;
import org.lwjgl.opengl.GLDebugMessageCallback;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fabric's loader creates this class and calls onInitializeClient, which also stores the object in
 * INSTANCE.
 */
public class HyperClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("Hyper_client");
    private final Minecraft minecraft = Minecraft.getInstance();
    private static HyperClient INSTANCE;
    /**
     * Static, so the GL debug callback is registered at most once.
     */
    private static boolean glDebugInitialized = false;
    /**
     * Gamma the player had before fullbright turned on, restored when it turns off; 1.0 until
     * first captured.
     */
    private double vanillaGamma = 1.0;
    /**
     * True while the previous tick applied fullbright, so vanilla gamma is captured only on the
     * change to enabled.
     */
    private boolean wasEnabled = false;

    /**
     * Millisecond timestamps of when each scroll key went down, or -1 while it is up;
     * holdAcceleration measures from these.
     */
    private long scrollUpHeldSince = -1;
    private long scrollDownHeldSince = -1;

    @Override
    public void onInitializeClient() {
        LOGGER.info("Hyper Client: Starting initialization...");

        FeatherKeys.init();

        // These three pipelines are registered synchronously on the calling thread, unlike the
        // config loading below.
        net.minecraft.client.renderer.RenderPipelines.register(RenderPipelines.ROUNDED_FILL);
        net.minecraft.client.renderer.RenderPipelines.register(RenderPipelines.ROUNDED_OUTLINE);
        net.minecraft.client.renderer.RenderPipelines.register(RenderPipelines.ROUNDED_SHADOW);

        // Set before the async work and event handlers are queued, so getInstance is non-null when
        // they run.
        INSTANCE = this;

        // Runs on a background thread: configs load first, HudManager.init precedes every register
        // call, and the HUDs are registered in this order.
        CompletableFuture.runAsync(() -> {
            FreelookConfig.init();
            FeatherConfig.load();
            OutlineConfig.load();
            FullbrightConfig.load();
            MotionBlurConfig.load();
            FogConfig.load();
            CrosshairConfig.load();

            HudManager.INSTANCE.init();
            HudManager.INSTANCE.register(new FpsHud());
            HudManager.INSTANCE.register(new PingHud());
            HudManager.INSTANCE.register(new CpsHud());
            HudManager.INSTANCE.register(new ArmorHud());
            HudManager.INSTANCE.register(new CoordsHud());
            HudManager.INSTANCE.register(new KeystrokesHud());
            HudManager.INSTANCE.register(new SpeedHud());
            HudManager.INSTANCE.register(new ScoreboardHud());
            HudManager.INSTANCE.register(new CompassHud());
            HudManager.INSTANCE.register(new ActionBarHud());
            HudManager.INSTANCE.register(new BossBarHud());
            HudManager.INSTANCE.register(new ArrowHud());
            HudManager.INSTANCE.register(new ItemUpdateHud());
            HudManager.INSTANCE.register(new PackDisplayHud());
            HudManager.INSTANCE.register(new RealTimeHud());
            HudManager.INSTANCE.register(new HotbarHud());
            HudManager.INSTANCE.register(new MemoryHud());
            HudManager.INSTANCE.register(new PlayerCountHud());
            HudManager.INSTANCE.register(new TpsHud());
            HudManager.INSTANCE.register(new PotionsHud());
            HudManager.INSTANCE.register(new ChatHud());
        }).whenComplete((unused, error) -> {
            // A failure above is logged; the GL debug output and the skin and cape still follow.
            if (error != null) LOGGER.error("Hyper Client: initialization failed", error);
            // GL calls need the render thread's context, so the debug setup and skin work are
            // queued onto the client rather than run on the pool thread.
            minecraft.execute(() -> {
                if (!glDebugInitialized) {
                    enableGlDebugging();
                    glDebugInitialized = true;
                }

                SkinConfig skinConfig = SkinConfig.getInstance();
                // The skin is applied only when it is enabled and a source is set; the cape
                // likewise needs both its flag and a URL.
                if (skinConfig.skinEnabled && skinConfig.currentSkinSource != null) {
                    SkinHandler.updateSkin(skinConfig.currentSkinSource, skinConfig.sourceType);
                }
                if (skinConfig.capeEnabled && skinConfig.capeUrl != null) {
                    SkinHandler.updateCape(skinConfig.capeUrl);
                }
            });
        });

        // Runs after each client tick but returns at once while there is no player, so fullbright,
        // TPS and freelook update only in a world.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player == null) return;

            onTick();
            TpsHud.onClientTick();
            FreelookHandler.tick();

            // Drains every queued press of the editor key; presses while a screen is already open
            // are consumed and ignored.
            while (FeatherKeys.feathersettings.consumeClick()) {
                if (client.gui.screen() == null) {
                    client.setScreenAndShow(new HudEditorScreen());
                }
            }
        });

        ClientLifecycleEvents.CLIENT_STARTED.register(client -> {
            checkAndDisableBloat();
        });
    }

    /**
     * Turns on OpenGL debug output and prints each driver message to standard error. The
     * synchronous flag makes the driver call back during the GL call that caused the message, so
     * output lines up with that call. It must run on the thread that owns the GL context.
     */
    public void enableGlDebugging() {
        GL43.glEnable(GL43.GL_DEBUG_OUTPUT);
        GL43.glEnable(GL43.GL_DEBUG_OUTPUT_SYNCHRONOUS);
        GL43.glDebugMessageCallback((source, type, id, severity, length, message, userParam) -> {
            // getMessage turns the native buffer of the given length into a string; the other
            // callback arguments are ignored.
            String msg = GLDebugMessageCallback.getMessage(length, message);
            System.err.println("[OpenGL Debug Message] " + msg);
        }, 0L);
    }

    /**
     * While fullbright is on, the first enabled tick saves the current gamma, and every enabled
     * tick writes the configured level again, so config changes take effect at once. The first
     * disabled tick afterwards restores the saved value. Example: with gamma 0.5 and level 10,
     * gamma is set to 10 each tick, and 0.5 comes back when the feature is turned off.
     */
    public void onTick() {
        FullbrightConfig config = FullbrightConfig.getInstance();

        if (config.enabled) {
            if (!wasEnabled) {
                vanillaGamma = minecraft.options.gamma().get();
                wasEnabled = true;
            }
            minecraft.options.gamma().set(config.brightnessLevel);
        } else if (wasEnabled) {
            minecraft.options.gamma().set(vanillaGamma);
            wasEnabled = false;
        }
    }

    /**
     * Delivers a scroll to the open screen at the cursor's GUI-scaled position; with no screen
     * open, it goes to the hotbar, the spectator menu or the flying speed. Nothing happens while
     * an overlay is shown. Discrete scrolling reduces the offset to its sign before sensitivity is
     * applied, so an accelerated offset of 4 at sensitivity 1 becomes 1.
     */
    private void handleScrollAction(double xOffset, double yOffset) {
        if (minecraft.gui.overlay() != null) return;

        boolean discrete = minecraft.options.discreteMouseScroll().get();
        double sensitivity = minecraft.options.mouseWheelSensitivity().get();
        double scaledY = (discrete ? Math.signum(yOffset) : yOffset) * sensitivity;

        if (minecraft.gui.screen() != null) {
            // Converts window pixels to GUI units: in a 1920-wide window with a GUI width of 480,
            // a cursor x of 960 becomes 240.
            double xm = minecraft.mouseHandler.xpos() * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getWidth();
            double ym = minecraft.mouseHandler.ypos() * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getHeight();
            double scaledX = (discrete ? Math.signum(xOffset) : xOffset) * sensitivity;
            minecraft.gui.screen().mouseScrolled(xm, ym, scaledX, scaledY);
            minecraft.gui.screen().afterMouseAction();
        } else if (minecraft.player != null) {
            // In the world only the direction counts: any positive scroll is 1, any negative is
            // -1, and zero stays 0.
            int wheel = (int) Math.signum(scaledY);
            if (!minecraft.player.isSpectator()) {
                LocalPlayer player = minecraft.player;
                if (player != null) {
                    int currentSlot = player.getInventory().getSelectedSlot();
                    // Scrolling up (wheel 1) selects the previous slot; the clamp stops at 0 or 8
                    // instead of wrapping.
                    player.getInventory().setSelectedSlot(Mth.clamp(currentSlot - wheel, 0, 8));
                }
            } else if (minecraft.gui.hud.getSpectatorGui().isMenuActive()) {
                minecraft.gui.hud.getSpectatorGui().onMouseScrolled(-wheel);
            } else {
                // Each step changes flying speed by 0.005 within 0 to 0.2; for example, 0.05 plus
                // one upward step gives 0.055.
                float speed = Mth.clamp(minecraft.player.getAbilities().getFlyingSpeed() + (float) wheel * 0.005f, 0.0f, 0.2f);
                minecraft.player.getAbilities().setFlyingSpeed(speed);
            }
        }
    }

    /**
     * Returns 1 for holds under 300 ms, 2 under 800 ms and 4 after that; a repeat 500 ms after the
     * press gives 2. With heldSince at -1, the difference is the whole clock value, so the result
     * is 4.
     */
    private double holdAcceleration(long heldSince) {
        long held = System.currentTimeMillis() - heldSince;
        if (held < 300) return 1.0;
        else if (held < 800) return 2.0;
        else return 4.0;
    }

    public void onKeyEvent(long handle, int key, int scancode, int action, int mods) {
        // Events for any other window are ignored.
        if (handle != minecraft.getWindow().handle()) return;

        ScrollKeybindConfig cfg = ScrollKeybindConfig.getInstance();
        if (!cfg.enabled) return;

        // A value of -1 means the key is unbound, and the checks below skip that direction.
        int upKey   = cfg.getKey("scroll_up");
        int downKey = cfg.getKey("scroll_down");

        // A release clears the timestamp for the matching key and never scrolls.
        if (action == GLFW.GLFW_RELEASE) {
            if (upKey != -1 && key == upKey)   scrollUpHeldSince = -1;
            if (downKey != -1 && key == downKey) scrollDownHeldSince = -1;
            return;
        }

        // Only press and repeat scroll; any other action value is dropped.
        if (action != GLFW.GLFW_PRESS && action != GLFW.GLFW_REPEAT) return;

        // If both directions share one key, only the scroll-up branch fires.
        if (upKey != -1 && key == upKey) {
            // Only the first press starts the hold timer; repeats reuse it, so the multiplier
            // grows while the key stays down.
            if (action == GLFW.GLFW_PRESS) scrollUpHeldSince = System.currentTimeMillis();
            double accel = holdAcceleration(scrollUpHeldSince);
            handleScrollAction(0, +1 * accel);
        } else if (downKey != -1 && key == downKey) {
            if (action == GLFW.GLFW_PRESS) scrollDownHeldSince = System.currentTimeMillis();
            double accel = holdAcceleration(scrollDownHeldSince);
            handleScrollAction(0, -1 * accel);
        }
    }

    /**
     * Returns null until onInitializeClient has run.
     */
    public static HyperClient getInstance() {
        return INSTANCE;
    }

    // Applies lighter default options once; a marker file in the config dir records that it ran
    private void checkAndDisableBloat() {
        Path markerFile = FabricLoader.getInstance().getConfigDir().resolve("hyper_optimized.marker");
        // Once the marker exists, the options are left alone, so the player's later changes are
        // kept.
        if (Files.exists(markerFile)) return;

        Options options = minecraft.options;
        options.tutorialStep = TutorialSteps.NONE;
        options.realmsNotifications().set(false);
        options.telemetryOptInExtra().set(false);
        options.ambientOcclusion().set(false);
        options.cloudStatus().set(CloudStatus.OFF);
        options.entityShadows().set(false);
        options.mipmapLevels().set(0);
        options.screenEffectScale().set(0.0);
        options.fovEffectScale().set(0.0);
        options.bobView().set(false);
        options.enableVsync().set(false);
        // The options are saved before the marker is created; if creating the marker fails, the
        // error is swallowed and the same options are applied and saved again on the next start.
        options.save();

        try {
            Files.createFile(markerFile);
        } catch (IOException ignored) {}
    }
}
