/*
 * Changes the fps HUD through its settings card in the mod menu and reads the results from
 * rendered frames. hud finds the drawn "FPS: " text. background renders a frame and returns the
 * first vertex colour of the rounded fill whose bounds start at a given corner, or 0 when there is
 * none. The test toggles switches, moves sliders, resets, types into the X box and checks that the
 * preset file appears only after "Save & Exit".
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.TextRecord;

import org.Lorvovex.HyperClient.ui.render.RenderPipelines;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J4: a HUD card's settings in the mod menu change the drawn HUD and "Save & Exit" saves them. */
class J4HudSettingsTest {
    private static TextRecord hud(Minecraft mc) {
        return ModMenuInput.text(mc, "FPS: ", true);
    }

    /** The colour of the HUD's background box at (xy, xy), or 0 when none is drawn. */
    private static int background(Minecraft mc, int xy) {
        mc.renderFrame();
        // Matching bounds at (xy, xy) picks the HUD's box out of the menu's own rounded fills.
        return mc.lastFrame().guiRenderState.elements.stream()
                .filter(e -> e.state().pipeline() == RenderPipelines.ROUNDED_FILL && e.state().bounds() != null
                        && e.state().bounds().x() == xy && e.state().bounds().y() == xy)
                .mapToInt(e -> e.vertices().get(0).color()).findFirst().orElse(0);
    }

    @Test
    void settingsReachTheDrawnHudAndAreSaved() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();
        ModMenuInput.open(mc);
        ModMenuInput.openSettings(mc, "FPS Display");

        TestGame.clickText(mc, "Enabled");
        TextRecord t = hud(mc);
        // Once enabled with defaults, the text is at x 10 in opaque white, on a box at 8, 2 px
        // outside it, with alpha 0x7F.
        assertEquals(10, t.x());
        assertEquals(0xFFFFFFFF, t.color());
        assertEquals(0x7F0A0A0C, background(mc, 8));
        TestGame.clickText(mc, "Background");
        assertEquals(0, background(mc, 8));
        TestGame.clickText(mc, "Background");
        TestGame.clickText(mc, "Rainbow Mode");
        // Only the move away from white is checked; the exact rainbow colour changes and is not
        // asserted.
        assertNotEquals(0xFFFFFFFF, hud(mc).color());
        TestGame.clickText(mc, "Rainbow Mode");
        ModMenuInput.slide(mc, "Scale: ", 210, 0.6);
        assertEquals(2.0f, hud(mc).scale(), 1e-4);

        // The lower settings are scrolled into view.
        ModMenuInput.scroll(mc, 8 * 30);
        ModMenuInput.slide(mc, "BG Opacity", 210, 0.8);
        // An opacity of 0.8 gives alpha 0xCC, which is 204 of 255. The box now starts at 6, 4 px
        // from the text, since the scale is 2.
        assertEquals(0xCC0A0A0C, background(mc, 6));
        // A hue picked while the text is still white is kept for the saturation picked after it.
        ModMenuInput.slide(mc, "Hue Selection", 210, 0.55);
        ModMenuInput.slide(mc, "Saturation Selection", 210, 59.5 / 60);
        assertEquals(0xFF02FFFF, hud(mc).color());
        // Reset to Default undoes every slider above: scale 1, white text and the default box.
        TestGame.clickText(mc, "Reset to Default");
        t = hud(mc);
        assertEquals(1.0f, t.scale(), 1e-4);
        assertEquals(0xFFFFFFFF, t.color());
        assertEquals(0x7F0A0A0C, background(mc, 8));

        // X: "50" moves the HUD, a following "a" is not a number and is ignored.
        ModMenuInput.scroll(mc, -8 * 30);
        TextRecord x = ModMenuInput.text(mc, "10", false);
        // The X box lies 80 px right of the text showing its value, and the two backspaces clear
        // "10" before typing.
        TestGame.click(mc, x.x() + 80, x.y() + 2);
        TestGame.tapKey(mc, GLFW.GLFW_KEY_BACKSPACE);
        TestGame.tapKey(mc, GLFW.GLFW_KEY_BACKSPACE);
        TestGame.typeText(mc, "50a");
        assertEquals(50, hud(mc).x());

        // The edits alone write nothing; the file first appears on Save & Exit.
        assertFalse(Files.exists(dir.resolve("feather/presets/default.json")));
        // Clicked at its right end: in this small window its left end lies under the (hidden) Y box.
        TextRecord save = ModMenuInput.text(mc, "Save & Exit", false);
        TestGame.click(mc, save.x() + 50, save.y() + 2);
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("feather/presets/default.json"))).getAsJsonObject().getAsJsonObject("fps");
        assertEquals(50, saved.get("x").getAsInt());
        assertTrue(saved.get("enabled").getAsBoolean());
    }
}
