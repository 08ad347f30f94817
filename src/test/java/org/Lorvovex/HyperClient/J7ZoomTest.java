/*
 * Drives one game session through the zoom feature from start to finish. It sets the two sliders
 * through the mod menu, then checks what reached config/feather.json and what the slider draws
 * when the menu is opened again. It then presses the zoom key and compares the frame's field of
 * view after each step. The order matters: the 70 baseline is read before the key goes down, the
 * scroll happens while the key is held, and the card is switched off only after release, so each
 * check sees the state the previous step left.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.TextRecord;

import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J7: holding the zoom key divides the FOV by the intensity, eased by Zoom Speed; scrolling changes the intensity; off, the key does nothing. */
class J7ZoomTest {
    @Test
    void zoomKeyScalesTheFovAndScrollChangesTheIntensity() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();

        // Zoom settings: intensity 5.5 and speed 50%, from the middle of each slider.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.openSettings(mc, "Zoom");
        ModMenuInput.slide(mc, "Zoom Intensity", 200, 0.5);
        ModMenuInput.text(mc, "Zoom Intensity: 5.5", false);
        ModMenuInput.slide(mc, "Zoom Speed", 200, 0.5);
        ModMenuInput.close(mc);
        // The file is read straight from disk after the menu closes, so this shows the values were
        // written out and not only held in memory; the Zoom Speed slider saves under the key
        // zoomDuration.
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/feather.json"))).getAsJsonObject();
        assertEquals(5.5f, saved.get("zoomIntensity").getAsFloat());
        assertEquals(0.5f, saved.get("zoomDuration").getAsFloat());

        // Opened again, the intensity slider's fill reaches half way along its 60 px track.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.openSettings(mc, "Zoom");
        TextRecord label = ModMenuInput.text(mc, "Zoom Intensity: 5.5", false);
        // The track starts width 200 minus 60 = 140 px right of the label, and a 30 px fill is 60
        // * 0.5, so the saved 5.5 sits at the slider's midpoint.
        assertTrue(mc.lastFrame().guiRenderState.elements.stream().map(e -> e.state().bounds())
                .anyMatch(r -> r != null && r.x() == (int) label.x() + 140 && r.width() == 30));
        ModMenuInput.close(mc);

        mc.renderFrame();
        // 70 is the unzoomed field of view this game directory starts with; every later FOV check
        // is measured against it.
        assertEquals(70.0f, mc.gameRenderer.lastFov());
        int zoomKey = FeatherKeys.zoomKey.getKey().getValue();
        long window = mc.getWindow().handle();
        mc.keyboardHandler.keyPress(window, zoomKey, 0, GLFW.GLFW_PRESS, 0);
        mc.renderFrame();
        // Half way from no zoom to 1 / 5.5 in the first frame.
        assertEquals(70.0f * (1.0f + 1.0f / 5.5f) / 2.0f, mc.gameRenderer.lastFov(), 1e-3);

        // A scroll up while zooming raises the intensity by 0.5; the hotbar stays.
        int slot = mc.player.getInventory().getSelectedSlot();
        // A vertical value of 1 is one notch up; while the key is held the test expects it to
        // change the intensity and leave the hotbar slot alone.
        mc.mouseHandler.onScroll(window, 0, 1);
        assertEquals(slot, mc.player.getInventory().getSelectedSlot());
        // Two hundred frames give the easing time to settle; with the intensity now 5.5 + 0.5 = 6,
        // the FOV ends near 70 / 6 ≈ 11.67, checked to 0.01.
        for (int i = 0; i < 200; i++) mc.renderFrame();
        assertEquals(70.0f / 6.0f, mc.gameRenderer.lastFov(), 1e-2);

        // Released: the FOV eases back to the option's.
        mc.keyboardHandler.keyPress(window, zoomKey, 0, GLFW.GLFW_RELEASE, 0);
        for (int i = 0; i < 20; i++) mc.renderFrame();
        assertEquals(70.0f, mc.gameRenderer.lastFov());
        // With the key released, the same scroll reaches the hotbar again: up moves the slot one
        // lower, and floorMod wraps slot 0 round to 8.
        mc.mouseHandler.onScroll(window, 0, 1);
        assertEquals(Math.floorMod(slot - 1, 9), mc.player.getInventory().getSelectedSlot());

        // Switched off on its card: the key no longer zooms.
        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.toggleCard(mc, "Zoom");
        // The × goes from the mod menu to the HUD editor and Escape leaves that, as in
        // ModMenuInput.close but without Back, since no settings page is open.
        TestGame.clickText(mc, "×");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        mc.keyboardHandler.keyPress(window, zoomKey, 0, GLFW.GLFW_PRESS, 0);
        // This is the same twenty frames that brought the FOV back after release, so a zoom that
        // still worked would have moved the value away from 70 by now.
        for (int i = 0; i < 20; i++) mc.renderFrame();
        assertEquals(70.0f, mc.gameRenderer.lastFov());
    }
}
