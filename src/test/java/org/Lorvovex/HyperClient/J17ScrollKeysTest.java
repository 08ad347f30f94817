/*
 * Binds scroll keys through the Scroll Settings screen and checks where they act. A key is bound
 * by clicking its button and then tapping the key. The bindings are saved to a JSON file, where
 * Clear Down's removal shows at once. A reopened mod menu shows Page Down scrolling the card grid,
 * and with no screen open the same keys step the hotbar slot.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J17: keys bound in Scroll Settings scroll the open screen, else move the hotbar slot. */
class J17ScrollKeysTest {
    @Test
    void boundKeysScrollTheScreenOrTheHotbar() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();

        // The menu's search filters on Enter.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Search...");
        TestGame.typeText(mc, "Scroll");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ENTER);
        ModMenuInput.openSettings(mc, "Scroll Settings");
        TestGame.clickText(mc, "Enable Scroll Keys");
        // Clicking a binding's button makes the next tapped key its binding.
        TestGame.clickText(mc, "Scroll Up: [ UNBOUND ]");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_PAGE_UP);
        TestGame.clickText(mc, "Scroll Down: [ UNBOUND ]");
        // Home goes on Scroll Down first, to be cleared below.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_HOME);
        mc.renderFrame();
        // A bound key is shown by its GLFW code, not by its name.
        assertTrue(mc.lastFrame().strings().contains("Scroll Up: [ KEY " + GLFW.GLFW_KEY_PAGE_UP + " ]"));
        TestGame.clickText(mc, "Clear Down");
        // Clearing removes the scroll_down entry from the saved file at once, not just from the
        // screen.
        assertFalse(Files.readString(dir.resolve("feather/scroll_keys.json")).contains("scroll_down"));
        // After clearing, the button reads UNBOUND again and can be rebound.
        TestGame.clickText(mc, "Scroll Down: [ UNBOUND ]");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_PAGE_DOWN);
        mc.renderFrame();
        assertTrue(mc.lastFrame().strings().contains("Scroll Down: [ KEY " + GLFW.GLFW_KEY_PAGE_DOWN + " ]"));

        // A fresh menu: Page Down scrolls its card grid down by one notch (30 px).
        TestGame.clickText(mc, "Back");
        TestGame.clickText(mc, "×");
        TestGame.clickText(mc, "Open Mod Menu");
        // The y of the FPS Display label marks where the grid stood before the key press.
        float top = ModMenuInput.text(mc, "FPS Display", false).y();
        TestGame.tapKey(mc, GLFW.GLFW_KEY_PAGE_DOWN);
        // The scroll moves over several frames, so 80 frames are rendered before the label is
        // measured.
        for (int i = 0; i < 80; i++) mc.renderFrame();
        assertEquals(top - 30, ModMenuInput.text(mc, "FPS Display", false).y(), 1e-3);

        // Without a screen the keys move the hotbar slot.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        // Two presses leave every open screen, as the null screen check below confirms.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.gui.screen());
        assertEquals(0, mc.player.getInventory().getSelectedSlot());
        TestGame.tapKey(mc, GLFW.GLFW_KEY_PAGE_DOWN);
        TestGame.tapKey(mc, GLFW.GLFW_KEY_PAGE_DOWN);
        // Each Page Down moves the selection one slot right, 0 to 1 to 2; Page Up moves it back to
        // 1.
        assertEquals(2, mc.player.getInventory().getSelectedSlot());
        TestGame.tapKey(mc, GLFW.GLFW_KEY_PAGE_UP);
        assertEquals(1, mc.player.getInventory().getSelectedSlot());
    }
}
