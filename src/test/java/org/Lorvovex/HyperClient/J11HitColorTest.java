/*
 * Drives a started game through the mod menu to enable Hit Color at half intensity, then has the
 * player left-click a zombie placed two blocks ahead. It then checks the zombie's submitted model
 * node in the next frame. The node must carry the blended tint and no overlay, and after ten more
 * ticks its colour must be plain white again.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector.Node;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J11: a hurt living entity gets the Hit Color tint instead of the red overlay. */
class J11HitColorTest {
    @Test
    void hurtEntityIsTintedWithTheSetColour() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();

        // Hit Color is the last card: enable it and set the intensity to 50%.
        ModMenuInput.open(mc);
        ModMenuInput.scroll(mc, 2000);
        ModMenuInput.openSettings(mc, "Hit Color");
        TestGame.clickText(mc, "Enable Hit Color");
        ModMenuInput.slide(mc, "Intensity", 200, 0.5);
        ModMenuInput.close(mc);

        // The player hits a zombie in front of them.
        LivingEntity zombie = new LivingEntity("zombie", mc.level);
        zombie.snapTo(mc.player.getX(), mc.player.getY(), mc.player.getZ() + 2);
        mc.level.addEntity(zombie);
        mc.renderFrame();
        // Press and release go in as separate button events, as a real click produces them. A tick
        // then runs before the next frame so the hit can take effect.
        mc.mouseHandler.onButton(mc.getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        mc.mouseHandler.onButton(mc.getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
        mc.runTick();
        mc.renderFrame();
        // The default colour 0xFF4444 half way from white: 255, 128 + 68 * 127 / 255 = 161, 161.
        Node model = zombieModel(mc);
        assertEquals(0xFFFFA1A1, model.color());
        assertEquals(LivingEntityRenderer.NO_OVERLAY, model.overlay());

        // Once the hurt animation is over the model is plain again.
        for (int i = 0; i < 10; i++) mc.runTick();
        mc.renderFrame();
        assertEquals(0xFFFFFFFF, zombieModel(mc).color());
    }

    /**
     * Picks the first model node named zombie from the last frame's submissions; orElseThrow fails
     * the test if no zombie was drawn.
     */
    private static Node zombieModel(Minecraft mc) {
        return mc.gameRenderer.lastSubmits().nodes("model").stream().filter(n -> n.name().equals("zombie")).findFirst().orElseThrow();
    }
}
