/*
 * Checks that Motion Blur adds a post-processing pass only while it is enabled, with a blend
 * factor derived from the Blur Strength slider. The frame before the card is on shows that no pass
 * runs. The pass's id and uniforms are then read from the frame after the settings close, and the
 * pass is gone again once the card is toggled off.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.PostChain;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J16: while on, each frame is blended with the last by 1 - strength / 10. */
class J16MotionBlurTest {
    @Test
    void blurStrengthFiveBlendsHalfOfThePreviousFrame() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        mc.renderFrame();
        assertNull(mc.gameRenderer.lastPostProcess());

        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Visual");
        ModMenuInput.toggleCard(mc, "Motion Blur");
        ModMenuInput.openSettings(mc, "Motion Blur");
        // Halfway along the slider gives strength 5, so BlendFactor = 1 - 5 / 10 = 0.5.
        ModMenuInput.slide(mc, "Blur Strength", 200, 0.5);
        ModMenuInput.close(mc);

        mc.renderFrame();
        PostChain.Applied applied = mc.gameRenderer.lastPostProcess();
        assertEquals(Identifier.fromNamespaceAndPath("hyperclient", "motion_blur"), applied.id());
        // Map.of equality also requires BlendFactor to be the only uniform.
        assertEquals(Map.of("BlendFactor", 0.5f), applied.uniforms());

        // Switched off, no frame is blended any more.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Visual");
        ModMenuInput.toggleCard(mc, "Motion Blur");
        // The card is toggled off straight from the grid, without opening its settings; × and
        // Escape then leave the menu.
        TestGame.clickText(mc, "×");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        mc.renderFrame();
        assertNull(mc.gameRenderer.lastPostProcess());
    }
}
