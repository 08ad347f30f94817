/*
 * Walks through the title screen layouts. The hyper layout shows at start, the layout picker
 * writes its choice to the config JSON, and that choice decides which screen appears, both from
 * the picker and after leaving a world. Clicks on the picker's cards use fixed offsets from the
 * window centre, so cx and cy come from the gui-scaled size that clicks are given in.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;

import org.Lorvovex.HyperClient.Screen.HyperTitleScreen;
import org.Lorvovex.HyperClient.Screen.ModMenuScreen;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J18: the chosen title screen layout shows at the start and after leaving a world; the picker saves it. */
class J18TitleScreenTest {
    @Test
    void theChosenLayoutShows() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        Path config = dir.resolve("config/feather.json");
        int cx = mc.getWindow().getGuiScaledWidth() / 2;
        int cy = mc.getWindow().getGuiScaledHeight() / 2;

        // The hyper layout is the default.
        mc.renderFrame();
        assertInstanceOf(HyperTitleScreen.class, mc.gui.screen());
        assertTrue(mc.lastFrame().strings().contains("HYPER CLIENT"));

        // Picking the vanilla card saves it; Select shows the vanilla title screen with the two buttons.
        TestGame.clickText(mc, "Switch UI");
        // The vanilla card is 50 right of and 50 above the centre; the hyper card, clicked later,
        // is 50 left.
        TestGame.click(mc, cx + 50, cy - 50);
        // The choice is saved as soon as a card is clicked, before Select is pressed.
        assertTrue(Files.readString(config).contains("\"useFeatherTitleScreen\": false"));
        TestGame.clickText(mc, "Select");
        mc.renderFrame();
        assertInstanceOf(TitleScreen.class, mc.gui.screen());
        // The vanilla screen gains two buttons, Layouts and Hyper Mods, beside its own
        // Singleplayer.
        assertTrue(mc.lastFrame().strings().containsAll(java.util.List.of("Layouts", "Hyper Mods", "Singleplayer")));
        assertFalse(mc.lastFrame().strings().contains("HYPER CLIENT"));
        TestGame.clickText(mc, "Hyper Mods");
        assertInstanceOf(ModMenuScreen.class, mc.gui.screen());
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        // Escape from the mod menu returns to the vanilla title screen, not the hyper one.
        assertInstanceOf(TitleScreen.class, mc.gui.screen());

        // "Layouts" opens the picker; choosing hyper and going back shows the Hyper title screen.
        TestGame.clickText(mc, "Layouts");
        TestGame.click(mc, cx - 50, cy - 50);
        assertTrue(Files.readString(config).contains("\"useFeatherTitleScreen\": true"));
        // Done returns to a title screen built from the new choice.
        TestGame.clickText(mc, "Done");
        assertInstanceOf(HyperTitleScreen.class, mc.gui.screen());

        // Leaving a world opens the title screen, shown in the chosen layout.
        mc.joinWorld();
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        TestGame.clickText(mc, "Save and Quit to Title");
        // Quitting to title follows the saved choice too, so the layout holds outside the picker.
        assertInstanceOf(HyperTitleScreen.class, mc.gui.screen());
    }
}
