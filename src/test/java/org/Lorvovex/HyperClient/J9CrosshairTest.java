/*
 * Turns the custom crosshair on through the Visual tab and reads the drawn frame back. Fills of a
 * given colour give the crosshair's rectangles, and a blit of the hud/crosshair sprite shows that
 * the vanilla one is drawn. The same rectangles are expected in white, then in red once an entity
 * stands in front of the player, and not at all once F5 leaves first person.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.FillRecord;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J9: the custom crosshair replaces the vanilla one, turns red on an entity and is gone outside first person. */
class J9CrosshairTest {
    /**
     * Colours are compared as whole ARGB ints against each fill's top colour, so the alpha byte
     * has to match as well.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int RED = 0xFFFF3333;

    @Test
    void customCrosshairIsDrawnInTheSetSizeAndColour() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        mc.renderFrame();
        assertTrue(vanillaCrosshairDrawn(mc));

        // Custom Crosshair on, Size 10 (half of 20); gap 2, thickness 1 and white as they come.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Visual");
        ModMenuInput.toggleCard(mc, "Custom Crosshair");
        ModMenuInput.openSettings(mc, "Custom Crosshair");
        // A 150 px wide slider clicked at half its track, which the comment above gives as a size
        // of 10.
        ModMenuInput.slide(mc, "Size", 150, 0.5);
        ModMenuInput.close(mc);

        mc.renderFrame();
        float cx = mc.lastFrame().guiWidth() / 2.0f;
        float cy = mc.lastFrame().guiHeight() / 2.0f;
        // Left, right, top and bottom arms 10 long from 2 off the centre, 2 thick, and the dot.
        List<List<Float>> arms = List.of(List.of(cx - 12, cy - 1, cx - 2, cy + 1), List.of(cx + 2, cy - 1, cx + 12, cy + 1),
                List.of(cx - 1, cy - 12, cx + 1, cy - 2), List.of(cx - 1, cy + 2, cx + 1, cy + 12), List.of(cx - 1, cy - 1, cx + 1, cy + 1));
        // Comparing whole lists also checks the order (left, right, top, bottom arm, then the dot)
        // and that no other white fill is drawn.
        assertEquals(arms, fills(mc, WHITE));
        assertFalse(vanillaCrosshairDrawn(mc));

        // An entity in front of the player: red.
        LivingEntity zombie = new LivingEntity("zombie", mc.level);
        // The zombie is placed 2 blocks along +Z from the player, so the test depends on the
        // player facing that way after joining, which puts the entity under the crosshair.
        zombie.snapTo(mc.player.getX(), mc.player.getY(), mc.player.getZ() + 2);
        mc.level.addEntity(zombie);
        mc.renderFrame();
        assertEquals(arms, fills(mc, RED));

        // F5: third person, no crosshair at all.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_F5);
        // As in the freelook test, a tick runs after the F5 tap and before drawing, so the camera
        // change is in place for the checked frame.
        mc.runTick();
        mc.renderFrame();
        // Red is checked because the entity is still there; an empty list means no crosshair
        // rectangle is drawn.
        assertEquals(List.of(), fills(mc, RED));
        assertFalse(vanillaCrosshairDrawn(mc));
    }

    /**
     * Returns every fill whose top colour is exactly this one, as [x0, y0, x1, y1], in draw order.
     */
    private static List<List<Float>> fills(Minecraft mc, int color) {
        return mc.lastFrame().fills.stream().filter(f -> f.colorTop() == color)
                .map((FillRecord f) -> List.of(f.x0(), f.y0(), f.x1(), f.y1())).toList();
    }

    /**
     * The vanilla crosshair is recognised by its texture path alone, whatever position or size it
     * is drawn at.
     */
    private static boolean vanillaCrosshairDrawn(Minecraft mc) {
        return mc.lastFrame().blits.stream().anyMatch(b -> b.texture().getPath().equals("hud/crosshair"));
    }
}
