/*
 * Checks that Fullbright rewrites the gamma option on every tick while it is on, and that
 * switching it off restores the gamma from before it came on, whether it is switched from its
 * settings page or from its card. toggleOnCard opens the menu, picks the Mod tab, flips the card's
 * switch, leaves with × and Escape, and runs one tick.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J6: with Fullbright on (its settings or its card), every tick sets gamma to the brightness; off puts the earlier gamma back. */
class J6FullbrightTest {
    @Test
    void gammaFollowsTheBrightnessWhileOnAndComesBackWhenOff() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        mc.options.gamma().set(0.7);

        // Its settings in the mod menu: Mod Enabled, and Brightness at the middle of its slider.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.openSettings(mc, "Fullbright");
        TestGame.clickText(mc, "Mod Enabled");
        ModMenuInput.slide(mc, "Brightness", 170, 0.5);
        assertEquals("Brightness: 600%", ModMenuInput.text(mc, "Brightness", true).text());
        ModMenuInput.close(mc);
        mc.runTick();
        // With the slider at 600%, the tick sets gamma to 600.5.
        assertEquals(600.5, mc.options.gamma().get(), 1e-9);

        // Every tick sets it again, whatever changed it meanwhile.
        mc.options.gamma().set(0.2);
        mc.runTick();
        assertEquals(600.5, mc.options.gamma().get(), 1e-9);

        // Switched off on its card: the gamma from before it was on comes back.
        toggleOnCard(mc);
        // 0.7 was the value before Fullbright came on, so the 0.2 set in between is not what comes
        // back.
        assertEquals(0.7, mc.options.gamma().get(), 1e-9);
        mc.runTick();
        assertEquals(0.7, mc.options.gamma().get(), 1e-9);

        // Switched on and off on its card alone: the same.
        toggleOnCard(mc);
        assertEquals(600.5, mc.options.gamma().get(), 1e-9);
        toggleOnCard(mc);
        assertEquals(0.7, mc.options.gamma().get(), 1e-9);
    }

    /** The card's switch in the mod menu, back to the world, one tick. */
    private static void toggleOnCard(Minecraft mc) {
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.toggleCard(mc, "Fullbright");
        TestGame.clickText(mc, "×");
        // × leaves the menu for the HUD editor, so Escape is needed to get back to the world.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        mc.runTick();
    }
}
