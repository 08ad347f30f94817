/*
 * Tests the Fog Color feature from end to end. It starts a game in a fresh directory and renders
 * one frame to record the vanilla fog. It then drives the mod menu as a player would, turning the
 * feature on and setting its sliders. A second frame is compared with the first, expecting a fixed
 * light green colour and every fog distance halved.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.fog.FogData;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

/** J10: with Fog Color on, the fog takes the set colour and its distances are divided by the intensity. */
class J10FogTest {
    @Test
    void fogTakesTheSetColourAndIntensity() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        mc.renderFrame();
        FogData vanilla = mc.gameRenderer.lastFogData();
        // Confirms the baseline: without the feature, the render fog ends at the render distance
        // in chunks times 16 blocks.
        assertEquals(mc.options.renderDistance().get() * 16.0f, vanilla.renderDistanceEnd);

        // Enable, intensity 2 (0.4 of 5), saturation 0.5 then hue 1/3 (0.1 + 0.9 / 3 of the track): light green.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Visual");
        ModMenuInput.openSettings(mc, "Fog Color");
        TestGame.clickText(mc, "Enable Custom Fog");
        ModMenuInput.slide(mc, "Fog Intensity", 200, 0.4);
        ModMenuInput.slide(mc, "Saturation Selection", 200, 0.5);
        ModMenuInput.slide(mc, "Hue Selection", 200, 0.4);
        ModMenuInput.close(mc);

        mc.renderFrame();
        assertEquals(new Vector4f(128 / 255.0f, 1.0f, 128 / 255.0f, 1.0f), mc.gameRenderer.lastFogColor());
        FogData fog = mc.gameRenderer.lastFogData();
        // The distances are checked against the vanilla frame and not against fixed numbers, so
        // the check holds for any render distance.
        assertEquals(vanilla.renderDistanceStart / 2, fog.renderDistanceStart);
        assertEquals(vanilla.renderDistanceEnd / 2, fog.renderDistanceEnd);
        assertEquals(vanilla.environmentalStart / 2, fog.environmentalStart);
        assertEquals(vanilla.environmentalEnd / 2, fog.environmentalEnd);
    }
}
