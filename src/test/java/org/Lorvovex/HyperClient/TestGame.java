/*
 * Drives the game for tests: makes a new game directory, starts the game, and feeds keyboard and
 * mouse input through the game's own handlers using the window's handle. Mouse helpers take GUI
 * coordinates and multiply them by the window's GUI scale. clickText renders a frame first, so it
 * always searches the text of the latest frame. Every wait goes through tickUntil, which runs
 * ticks and frames until a condition holds and fails the test after ten seconds.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.lwjgl.glfw.GLFW;

/**
 * Starts the stand-in game the way its start does, in a fresh game directory, and drives it with ticks
 * and frames. Each test class runs in a JVM of its own, so each starts the game once.
 */
public final class TestGame {
    private TestGame() {}

    public static Path newGameDir() throws IOException {
        // Each call makes a new uniquely named temporary folder, and nothing here deletes it
        // afterwards.
        return Files.createTempDirectory("hyperclient-test");
    }

    /** Starts the game and runs ticks until the mod's off-thread start-up has registered every HUD. */
    public static Minecraft start(Path gameDir) {
        Minecraft mc = Minecraft.start(gameDir.toFile());
        // Waits both for the 21 HUD registrations made off-thread and for the loading overlay to
        // close.
        tickUntil(mc, () -> HudManager.INSTANCE.getRegistry().size() == 21 && mc.gui.overlay() == null);
        mc.runTick();
        return mc;
    }

    /** A key press and release through the game's keyboard handler, as from the window. */
    public static void tapKey(Minecraft mc, int key) {
        // Press and release are sent back to back with no tick between them.
        mc.keyboardHandler.keyPress(mc.getWindow().handle(), key, 0, GLFW.GLFW_PRESS, 0);
        mc.keyboardHandler.keyPress(mc.getWindow().handle(), key, 0, GLFW.GLFW_RELEASE, 0);
    }

    public static void typeText(Minecraft mc, String text) {
        // Code points rather than chars, so a character outside the Basic Multilingual Plane is
        // sent once and not as two surrogate halves.
        text.codePoints().forEach(c -> mc.keyboardHandler.charTyped(mc.getWindow().handle(), c, 0));
    }

    /** Moves the mouse to GUI coordinates (the window's pixels are the GUI's times the GUI scale). */
    public static void moveMouse(Minecraft mc, double guiX, double guiY) {
        int scale = mc.getWindow().getGuiScale();
        // For example, at GUI scale 2 the GUI point (10, 5) becomes window pixel (20, 10).
        mc.mouseHandler.onMove(mc.getWindow().handle(), guiX * scale, guiY * scale);
    }

    /** A left click at GUI coordinates through the game's mouse handler. */
    public static void click(Minecraft mc, double guiX, double guiY) {
        moveMouse(mc, guiX, guiY);
        mc.mouseHandler.onButton(mc.getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_PRESS, 0);
        mc.mouseHandler.onButton(mc.getWindow().handle(), GLFW.GLFW_MOUSE_BUTTON_LEFT, GLFW.GLFW_RELEASE, 0);
    }

    /** Renders a frame and clicks the centre of the first text drawn that equals label. */
    public static void clickText(Minecraft mc, String label) {
        mc.renderFrame();
        GuiGraphicsExtractor.TextRecord text = mc.lastFrame().texts.stream()
                .filter(t -> t.text().equals(label)).findFirst()
                .orElseThrow(() -> new AssertionError("no \"" + label + "\" drawn in " + mc.lastFrame().strings()));
        // Clicks one GUI pixel right of and below the text's recorded x and y.
        click(mc, text.x() + 1, text.y() + 1);
    }

    public static void tickUntil(Minecraft mc, BooleanSupplier condition) {
        // The condition is checked before any tick, so a condition that already holds returns at
        // once, and the ten-second limit is measured by wall clock.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for the game");
            mc.runTick();
            mc.renderFrame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set for the caller; the loop goes on ticking until the
                // condition holds or time runs out.
                Thread.currentThread().interrupt();
            }
        }
    }
}
