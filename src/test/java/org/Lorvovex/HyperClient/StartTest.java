/*
 * Starts the game once in a fresh directory seeded with saved fog, fullbright and freelook
 * settings, a skin and cape file, and a HUD preset, then checks that the mod's start-up read each
 * of them and registered its keys and render pipelines. It then joins a world and checks, in
 * order, that the HUD is drawn, the saved skin and cape load again, GL debug output is printed,
 * and the lighter video defaults are applied with a marker file. Last, a second start must keep an
 * option the user changed after the first.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.CloudStatus;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.Config.FogConfig;
import org.Lorvovex.HyperClient.Config.FreelookConfig;
import org.Lorvovex.HyperClient.Config.FullbrightConfig;
import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.Lorvovex.HyperClient.ui.render.RenderPipelines;
import org.junit.jupiter.api.Test;
import org.lwjgl.opengl.GL11;

import javax.imageio.ImageIO;

/** J1: the game starts with the mod installed. */
class StartTest {
    @Test
    void startRunsTheModsInitialisation() throws Exception {
        Path dir = TestGame.newGameDir();
        // Files.writeString does not create parent folders, so both folders must exist before the
        // config files below are written.
        Files.createDirectories(dir.resolve("feather/presets"));
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("feather/fog.json"), "{\"fogIntensity\": 3.0, \"enabled\": true}");
        Files.writeString(dir.resolve("feather/fullbright.json"), "{\"enabled\": true, \"brightnessLevel\": 7.5}");
        Files.writeString(dir.resolve("config/freelook.json"), "{\"sensitivity\": 2.5}");
        Path skin = dir.resolve("skin.png");
        // A blank 64 x 64 ARGB PNG is enough for the skin and cape loaders to decode.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB), "png", skin.toFile());
        // Backslashes become forward slashes so that a Windows path stays a valid JSON string,
        // where a backslash would start an escape; the cape points at the same file through its
        // file: URI.
        Files.writeString(dir.resolve("feather/skin.json"), "{\"skinEnabled\": true, \"sourceType\": \"FILE\", \"currentSkinSource\": \""
                + skin.toString().replace("\\", "/") + "\", \"capeEnabled\": true, \"capeUrl\": \"" + skin.toUri() + "\"}");
        Files.writeString(dir.resolve("feather/presets/default.json"), "{\"fps\": {\"x\": 42, \"y\": 17, \"scale\": 1.5, \"enabled\": true}}");

        // Returns only once all 21 HUDs are registered and the loading overlay is gone, so the
        // checks below see the finished off-thread start-up.
        Minecraft mc = TestGame.start(dir);

        assertTrue(KeyMapping.ALL.containsAll(java.util.List.of(FeatherKeys.zoomKey, FeatherKeys.freelookKey, FeatherKeys.feathersettings)));
        assertTrue(net.minecraft.client.renderer.RenderPipelines.getStaticPipelines().containsAll(java.util.List.of(
                RenderPipelines.ROUNDED_FILL, RenderPipelines.ROUNDED_OUTLINE, RenderPipelines.ROUNDED_SHADOW)));

        assertEquals(3.0f, FogConfig.getInstance().fogIntensity);
        assertEquals(7.5, FullbrightConfig.getInstance().brightnessLevel, 1e-6);
        assertEquals(2.5f, FreelookConfig.sensitivity);

        // The 21 here must match the count TestGame.start waits for, or start times out before
        // this check runs.
        assertEquals(21, HudManager.INSTANCE.getRegistry().size());
        HudComponent fps = HudManager.INSTANCE.getRegistry().stream().filter(c -> c.id.equals("fps")).findFirst().orElseThrow();
        assertEquals(42, fps.x);
        assertEquals(17, fps.y);
        assertEquals(1.5f, fps.scale);
        assertTrue(fps.enabled);
        // The HUD layer draws the preset's enabled HUD in a world.
        mc.joinWorld();
        mc.renderFrame();
        // Matched by prefix only, because the number after "FPS: " depends on the measured frame
        // rate.
        assertTrue(mc.lastFrame().strings().stream().anyMatch(s -> s.startsWith("FPS: ")));

        // The saved custom skin and cape are loaded again.
        TestGame.tickUntil(mc, () -> SkinHandler.CUSTOM_SKIN_ASSET != null && SkinHandler.CUSTOM_CAPE_ASSET != null);

        // GL debug output is on: a GL error is printed.
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The debug callback prints to System.err, so err is swapped for a buffer with autoflush
        // on to capture what the failing call prints.
        System.setErr(new PrintStream(printed, true));
        try {
            GL11.glBindTexture(0x1234, 0);
        } finally {
            // Restored in finally so that later output is not swallowed even if the GL call
            // throws.
            System.setErr(err);
        }
        // The captured text is also the failure message, so a miss shows what was printed instead.
        assertTrue(printed.toString().contains("[OpenGL Debug Message]"), printed.toString());

        // Lighter defaults applied once the client has started, and the marker written.
        assertFalse(mc.options.ambientOcclusion().get());
        assertEquals(CloudStatus.OFF, mc.options.cloudStatus().get());
        assertEquals(0, mc.options.mipmapLevels().get());
        assertTrue(Files.exists(dir.resolve("config/hyper_optimized.marker")));

        // A later start keeps what the user changed since.
        mc.options.ambientOcclusion().set(true);
        // Saved to disk so that the second start reads the changed value rather than the defaults.
        mc.options.save();
        // Started directly rather than through TestGame.start, and in the same folder, so the
        // marker written by the first start is still there when this start reads the options.
        Minecraft again = Minecraft.start(dir.toFile());
        assertTrue(again.options.ambientOcclusion().get());
    }
}
