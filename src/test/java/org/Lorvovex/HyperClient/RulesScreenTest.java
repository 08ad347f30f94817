/*
 * Checks screens, widgets and a few of the client's handlers by driving them with real mouse and
 * key events in one joined world shared by the whole class. Each test opens the screen it needs
 * with setScreenAndShow and puts back the flags it changes, such as HUD enablement, the scroll
 * keys and the title-screen option, because later tests run in the same game. Where no public
 * entry point exists, a private method is reached by reflection.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Config.ScrollKeybindConfig;
import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.Screen.HudEditorScreen;
import org.Lorvovex.HyperClient.Screen.ModMenuScreen;
import org.Lorvovex.HyperClient.Screen.ScreenshotViewerScreen;
import org.Lorvovex.HyperClient.Screen.Widget.ColorSlider;
import org.Lorvovex.HyperClient.Screen.Widget.ModEntry;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import javax.imageio.ImageIO;

/** Rules of the screens, widgets and the client's own handlers that the jobs rest on. */
class RulesScreenTest {
    private static Minecraft mc;
    private static Path dir;

    @BeforeAll
    static void start() throws Exception {
        dir = TestGame.newGameDir();
        mc = TestGame.start(dir);
        mc.joinWorld();
    }

    private static List<String> frame() {
        mc.renderFrame();
        return mc.lastFrame().strings();
    }

    /**
     * A press at one point, a move, and a release at another, with no frames in between, so the
     * screen must handle the drag from the events alone.
     */
    private static void drag(double x0, double y0, double x1, double y1) {
        long window = mc.getWindow().handle();
        TestGame.moveMouse(mc, x0, y0);
        mc.mouseHandler.onButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        TestGame.moveMouse(mc, x1, y1);
        mc.mouseHandler.onButton(window, GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    @Test
    void hudEditorScaleStaysWithinHalfToThree() {
        HudManager.INSTANCE.setEnabled("fps", true);
        HudComponent fps = HudManager.INSTANCE.getRegistry().stream().filter(c -> c.id.equals("fps")).findFirst().orElseThrow();
        fps.x = 10; fps.y = 10; fps.scale = 1.0f;
        mc.setScreenAndShow(new HudEditorScreen());
        // Grabs 2 px past the HUD's bottom-right corner at scale 1 and drags far out; the scale
        // stops at 3.
        drag(10 + fps.getWidth() + 2, 10 + fps.getHeight() + 2, 600, 300);
        assertEquals(3.0f, fps.scale);
        // The corner is now at three times the size, so the second drag starts there and pulls
        // past the left edge; the scale stops at 0.5.
        drag(10 + (int) (fps.getWidth() * 3.0f) + 2, 10 + (int) (fps.getHeight() * 3.0f) + 2, -400, 0);
        assertEquals(0.5f, fps.scale);
        HudManager.INSTANCE.setEnabled("fps", false);
    }

    @Test
    void everySettingsScreenReturnsToItsParentOnEscape() {
        ModMenuScreen parent = new ModMenuScreen(null);
        for (ModEntry entry : HudManager.INSTANCE.getModEntries()) {
            // Every settings screen is built with the same parent, so Escape must return to that
            // exact object.
            mc.setScreenAndShow(entry.settingsProvider().apply(parent));
            TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
            assertSame(parent, mc.gui.screen(), entry.id());
        }
        mc.setScreenAndShow(null);
    }

    @Test
    void modMenuGridScrollStopsAtBothEnds() {
        mc.setScreenAndShow(new ModMenuScreen(null));
        // Read before scrolling, so both ends are measured from the grid's starting position.
        float top = ModMenuInput.text(mc, "FPS Display", false).y();
        // Scrolling up from the top must leave the grid where it is.
        ModMenuInput.scroll(mc, -90);
        assertEquals(top, ModMenuInput.text(mc, "FPS Display", false).y());
        // 33 cards make 11 rows of 104 px with 196 px shown, so the grid stops 948 px down; the
        // last card, Hit Color, is in row 10.
        ModMenuInput.scroll(mc, 3000);
        // Row 10 starts 1040 px below the first row, and the grid stops 948 px down, so Hit Color
        // sits 92 px below FPS Display's starting y.
        assertEquals(top + 10 * 104 - 948, ModMenuInput.text(mc, "Hit Color", false).y());
    }

    @Test
    void screenshotViewerPagesByEightSearchesIgnoringCaseAndTruncatesNames() throws Exception {
        Path shots = Files.createDirectories(dir.resolve("screenshots"));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 15; i++) names.add(String.format("s%02d.png", i));
        names.addAll(List.of("abcdef.png", "abcdefghijkl.png"));
        for (int i = 0; i < names.size(); i++) {
            File file = shots.resolve(names.get(i)).toFile();
            ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", file);
            // The modified times rise with the index, so abcdefghijkl.png is the newest and
            // s00.png the oldest; the expected pages list the newest first.
            file.setLastModified(1_000_000_000_000L + i * 1000L);
        }
        mc.setScreenAndShow(new ScreenshotViewerScreen(null));
        // 17 files at 8 a page make 3 pages; the 12-letter name is cut to its first 8 letters plus
        // "..", while abcdef.png is short enough to stay whole.
        assertTrue(frame().containsAll(List.of("17 files  •  Page 1 / 3", "abcdefgh..", "abcdef.png", "s14.png")), mc.lastFrame().strings().toString());

        TestGame.clickText(mc, "← Previous");
        // Previous on the first page stays on page 1, and three Nexts from page 1 stop at page 3,
        // which holds only s00.png.
        assertTrue(frame().contains("17 files  •  Page 1 / 3"));
        for (int i = 0; i < 3; i++) TestGame.clickText(mc, "Next →");
        assertTrue(frame().containsAll(List.of("17 files  •  Page 3 / 3", "s00.png")), mc.lastFrame().strings().toString());
        assertFalse(mc.lastFrame().strings().contains("s01.png"));

        TestGame.clickText(mc, "Search screenshots...");
        // The capital S matches the fifteen s files and neither abc name.
        TestGame.typeText(mc, "S");
        // A tick runs after typing, and the filtered count is checked only after it.
        mc.runTick();
        assertTrue(frame().contains("15 files  •  Page 1 / 2"), mc.lastFrame().strings().toString());
    }

    @Test
    void scrollKeysAccelerateWhileHeldAndStopTheHotbarAtItsEnds() throws Exception {
        Method accel = HyperClient.class.getDeclaredMethod("holdAcceleration", long.class);
        accel.setAccessible(true);
        long now = System.currentTimeMillis();
        List<Object> got = new ArrayList<>();
        // Just pressed gives 1, after 500 ms 2, after 1500 ms 4; a since of -1 is expected to give
        // the same 4 as a long hold.
        for (long since : new long[] {now, now - 500, now - 1500, -1}) got.add(accel.invoke(HyperClient.getInstance(), since));
        assertEquals(List.of(1.0, 2.0, 4.0, 4.0), got);

        ScrollKeybindConfig keys = ScrollKeybindConfig.getInstance();
        keys.setEnabled(true);
        keys.setKey("scroll_up", GLFW.GLFW_KEY_U);
        keys.setKey("scroll_down", GLFW.GLFW_KEY_J);
        mc.setScreenAndShow(null);
        var inventory = mc.player.getInventory();
        inventory.setSelectedSlot(0);
        // Up from slot 0 and down from slot 8 stay put, unlike mouse scrolling, which wraps round.
        TestGame.tapKey(mc, GLFW.GLFW_KEY_U);
        assertEquals(0, inventory.getSelectedSlot());
        inventory.setSelectedSlot(8);
        TestGame.tapKey(mc, GLFW.GLFW_KEY_J);
        assertEquals(8, inventory.getSelectedSlot());
        // Disabled again so that other tests run without the scroll keys.
        keys.setEnabled(false);
    }

    @Test
    void skinModelIsWideOnlyWithAnOpaquePixelAt54And20() {
        Identifier wideId = Identifier.fromNamespaceAndPath("rules", "textures/wide.png");
        Identifier slimId = Identifier.fromNamespaceAndPath("rules", "textures/slim.png");
        NativeImage wide = new NativeImage(64, 64), slim = new NativeImage(64, 64);
        // Only the pixel at 54, 20 decides: the wide image has an opaque black one there, the slim
        // image has its opaque pixel one column to the right, and an id with no registered texture
        // gives slim.
        wide.setPixel(54, 20, 0xFF000000);
        slim.setPixel(55, 20, 0xFFFFFFFF);
        mc.getTextureManager().register(wideId, new DynamicTexture(() -> "wide", wide));
        mc.getTextureManager().register(slimId, new DynamicTexture(() -> "slim", slim));
        assertEquals(PlayerModelType.WIDE, SkinHandler.detectModelType(wideId));
        assertEquals(PlayerModelType.SLIM, SkinHandler.detectModelType(slimId));
        assertEquals(PlayerModelType.SLIM, SkinHandler.detectModelType(Identifier.fromNamespaceAndPath("rules", "none")));
    }

    @Test
    void vanillaTitleScreenMovesOtherTopLeftWidgetsToTheBottom() {
        // With the option off the vanilla title screen is used, and its init moves these widgets.
        FeatherConfig.useFeatherTitleScreen = false;
        // Only the corner button (x 5, y 50, 40 wide) is expected to move to height - 30; the
        // 100-wide one, the one at x 130 and the one at y 90 stay where they are.
        Button corner = button(5, 50, 40), hundredWide = button(5, 60, 100), right = button(130, 10, 40), low = button(5, 90, 40);
        mc.setScreenAndShow(new TitleScreen() {
            @Override
            protected void init() {
                // Added before super.init so that they are already in place when the title
                // screen's own init runs.
                List.of(corner, hundredWide, right, low).forEach(this::addRenderableWidget);
                super.init();
            }
        });
        int height = mc.gui.screen().height;
        assertEquals(List.of(height - 30, 60, 10, 90), List.of(corner.getY(), hundredWide.getY(), right.getY(), low.getY()));
        // Restored so that later tests see the client's title screen again.
        FeatherConfig.useFeatherTitleScreen = true;
    }

    private static Button button(int x, int y, int width) {
        return Button.builder(Component.literal("w" + x + "," + y), b -> {}).bounds(x, y, width, 20).build();
    }

    @Test
    void colourSliderReportsGreyInItsFirstTenthThenHues() {
        List<Double> got = new ArrayList<>();
        ColorSlider hue = new ColorSlider(0, 0, 200, 20, ColorSlider.Type.HUE, 0.0, got::add);
        ColorSlider saturation = new ColorSlider(0, 0, 200, 20, ColorSlider.Type.SATURATION, 0.0, got::add);
        // The 60 px track starts at x 140: x 143 is 0.05, x 173 is 0.55.
        hue.mouseClicked(new MouseButtonEvent(143, 10, 0, 0), false);
        hue.mouseClicked(new MouseButtonEvent(173, 10, 0, 0), false);
        // Saturation reports its plain fraction, 30 / 60 = 0.5, while hue reports a colour as a
        // double: grey in its first tenth, then the hue at 0.55.
        saturation.mouseClicked(new MouseButtonEvent(170, 10, 0, 0), false);
        assertEquals(List.of((double) 0xFF808080, (double) 0xFF00FFFF, 0.5), got);
    }
}
