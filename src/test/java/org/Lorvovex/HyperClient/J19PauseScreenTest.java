/*
 * Covers both pause screens and the switcher between them. pause() backs out to the world and
 * presses Escape, so each check starts from a fresh pause screen. switcher() finds the switcher
 * button by its image in the last frame and checks that the image exists as a resource. The
 * switcher's choices are written to the config JSON at once, and the pause screen shown by a later
 * Escape, even in a new world, follows the saved choice.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.BlitRecord;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;

import org.Lorvovex.HyperClient.Screen.AccountSwitcherScreen;
import org.Lorvovex.HyperClient.Screen.HyperPauseScreen;
import org.Lorvovex.HyperClient.Screen.ModMenuScreen;
import org.Lorvovex.HyperClient.Screen.ScreenSwitcherScreen;
import org.Lorvovex.HyperClient.Screen.ScreenshotViewerScreen;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J19: Escape in a world opens the chosen pause screen; the switcher chooses and saves the screens. */
class J19PauseScreenTest {
    /** The switcher button's image as the last frame drew it; the resource manager must find it. */
    private static BlitRecord switcher(Minecraft mc, String image) {
        // Matches on the end of the texture path, so one helper finds either the normal or the
        // hover image; it throws if neither was drawn.
        BlitRecord blit = mc.lastFrame().blits.stream().filter(b -> b.texture().getPath().endsWith(image)).findFirst().orElseThrow();
        // A blit only proves the image was drawn; this confirms it exists as a resource.
        assertTrue(mc.getResourceManager().getResource(blit.texture()).isPresent(), "missing image " + blit.texture());
        return blit;
    }

    /** Escape until back in the world, then Escape to pause. */
    private static void pause(Minecraft mc) {
        // Presses at most three times and stops once no screen is open; the final press then opens
        // the pause screen.
        for (int i = 0; i < 3 && mc.gui.screen() != null; i++) TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
    }

    @Test
    void pauseScreensAndTheSwitcher() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();

        // The vanilla pause screen has the switcher button in its top-right corner.
        pause(mc);
        assertInstanceOf(PauseScreen.class, mc.gui.screen());
        mc.renderFrame();
        BlitRecord button = switcher(mc, "switcher.png");
        // The hover point is one pixel inside the button's top-left corner.
        TestGame.moveMouse(mc, button.x0() + 1, button.y0() + 1);
        mc.renderFrame();
        // Hovering swaps in the hover image, which must exist as well.
        switcher(mc, "switcher_hover.png");
        TestGame.click(mc, button.x0() + 1, button.y0() + 1);
        assertInstanceOf(ScreenSwitcherScreen.class, mc.gui.screen());

        // Both choices are saved; Back shows the hyper pause screen.
        TestGame.clickText(mc, "Pause Screen");
        // Each click flips its choice: the pause screen to hyper and the title screen to vanilla,
        // as the saved values below show.
        TestGame.clickText(mc, "Title Screen");
        JsonObject saved = JsonParser.parseString(Files.readString(dir.resolve("config/feather.json"))).getAsJsonObject();
        assertTrue(saved.get("useFeatherPauseScreen").getAsBoolean());
        assertEquals(false, saved.get("useFeatherTitleScreen").getAsBoolean());
        TestGame.clickText(mc, "Back");
        assertInstanceOf(HyperPauseScreen.class, mc.gui.screen());
        mc.renderFrame();
        // The account button's label is the user name after two spaces.
        assertTrue(mc.lastFrame().strings().containsAll(List.of("Back to Game", "Settings", "Hyper Options", "Options",
                "Save & Quit", "Modrinth", "  " + mc.getUser().getName(), "Language", "Shots", "Switch UI")));

        // Its buttons open their screens; Escape from the world brings it back each time.
        Map<String, Class<?>> opens = Map.of("Settings", ModMenuScreen.class, "Hyper Options", ModMenuScreen.class,
                "Options", OptionsScreen.class, "  " + mc.getUser().getName(), AccountSwitcherScreen.class,
                "Language", LanguageSelectScreen.class, "Shots", ScreenshotViewerScreen.class, "Switch UI", ScreenSwitcherScreen.class);
        // Map.of gives no iteration order, so each entry starts from its own pause() and does not
        // depend on the one before.
        for (Map.Entry<String, Class<?>> e : opens.entrySet()) {
            pause(mc);
            assertInstanceOf(HyperPauseScreen.class, mc.gui.screen());
            TestGame.clickText(mc, e.getKey());
            // The button's label is passed as the failure message, naming the button whose screen
            // was wrong.
            assertInstanceOf(e.getValue(), mc.gui.screen(), e.getKey());
        }
        pause(mc);
        TestGame.clickText(mc, "Back to Game");
        // Back to Game closes the pause screen without opening another.
        assertNull(mc.gui.screen());

        // Switched back, and after Save & Quit, the next world's Escape shows the vanilla pause screen.
        pause(mc);
        TestGame.clickText(mc, "Switch UI");
        // Flips the pause choice back to vanilla.
        TestGame.clickText(mc, "Pause Screen");
        TestGame.clickText(mc, "Back");
        TestGame.clickText(mc, "Save & Quit");
        // Save & Quit unloads the level, so the next join loads a new world.
        assertNull(mc.level);
        mc.joinWorld();
        pause(mc);
        assertInstanceOf(PauseScreen.class, mc.gui.screen());
    }
}
