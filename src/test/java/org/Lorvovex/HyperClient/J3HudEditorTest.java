/*
 * Exercises the HUD editor on the fps component, which a preset written before the game starts
 * places at (42, 17) with scale 1. It opens the editor from the title screen, then with the
 * settings key in a world. It then uses drag to move the HUD, pull its corner handle and snap it
 * to the grid. Each release is expected to write the preset back, so the file and loadPreset are
 * checked last.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.Screen.HudEditorScreen;
import org.Lorvovex.HyperClient.Screen.ModMenuScreen;
import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.Lorvovex.HyperClient.ui.render.RenderPipelines;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J3: the HUD editor, opened with the settings key in a world and from the title screen. */
class J3HudEditorTest {
    /**
     * The press and release go straight to the mouse handler, so each call is one whole drag that
     * ends in a release.
     */
    private static void drag(Minecraft mc, double x0, double y0, double x1, double y1) {
        long w = mc.getWindow().handle();
        TestGame.moveMouse(mc, x0, y0);
        mc.mouseHandler.onButton(w, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        TestGame.moveMouse(mc, x1, y1);
        mc.mouseHandler.onButton(w, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    @Test
    void dragScaleSnapSaveAndOpenTheMenu() throws Exception {
        Path dir = TestGame.newGameDir();
        Files.createDirectories(dir.resolve("feather/presets"));
        Files.writeString(dir.resolve("feather/presets/default.json"), "{\"fps\": {\"x\": 42, \"y\": 17, \"scale\": 1.0, \"enabled\": true}}");
        Minecraft mc = TestGame.start(dir);
        HudComponent fps = HudManager.INSTANCE.getRegistry().stream().filter(c -> c.id.equals("fps")).findFirst().orElseThrow();

        // From the title screen: "Hyper Options" on the hyper title screen.
        TestGame.clickText(mc, "Hyper Options");
        assertInstanceOf(HudEditorScreen.class, mc.gui.screen());
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);

        mc.joinWorld();
        // The key is read from its binding, and the tick after the tap is what opens the editor.
        TestGame.tapKey(mc, FeatherKeys.feathersettings.getKey().getValue());
        mc.runTick();
        assertInstanceOf(HudEditorScreen.class, mc.gui.screen());

        // The enabled HUD is drawn with a box around it.
        mc.renderFrame();
        assertTrue(mc.lastFrame().strings().stream().anyMatch(s -> s.startsWith("FPS: ")));
        // The outline's bounds start at (40, 15), 2 px outside the HUD's (42, 17).
        assertTrue(mc.lastFrame().guiRenderState.elements.stream().anyMatch(e -> e.state().pipeline() == RenderPipelines.ROUNDED_OUTLINE
                && e.state().bounds() != null && e.state().bounds().x() == 40 && e.state().bounds().y() == 15));

        // Dragging the body moves it; dragging the corner handle 50 px to the right scales by 0.5.
        drag(mc, 43, 18, 74, 40);
        assertEquals(73, fps.x);
        assertEquals(39, fps.y);
        int w = (int) (fps.getWidth() * fps.scale);
        // The handle is grabbed 2 px past the HUD's right edge and 2 px below an 8 px height, and
        // pulling it 50 px right raises the scale from 1.0 to 1.5.
        drag(mc, 73 + w + 2, 39 + 8 + 2, 73 + w + 52, 39 + 8 + 2);
        assertEquals(1.5f, fps.scale, 1e-4);

        // With "Snap to Grid" on, a drag lands on a multiple of 10.
        TestGame.clickText(mc, "  Snap to Grid");
        // Without snapping, this drag of (13, 7) would give (86, 46); with the grid on it lands at
        // (80, 40).
        drag(mc, 74, 40, 87, 47);
        assertEquals(80, fps.x);
        assertEquals(40, fps.y);

        // Each release saved the layout, and loading it again brings it back.
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("feather/presets/default.json"))).getAsJsonObject().getAsJsonObject("fps");
        assertEquals(80, saved.get("x").getAsInt());
        assertEquals(1.5f, saved.get("scale").getAsFloat(), 1e-4);
        // Clearing x first shows that the 80 read afterwards comes from the file, not from the
        // field as it was left.
        fps.x = 0;
        HudManager.INSTANCE.loadPreset("default");
        assertEquals(80, fps.x);

        TestGame.clickText(mc, "Open Mod Menu");
        assertInstanceOf(ModMenuScreen.class, mc.gui.screen());
    }
}
