/*
 * Checks freelook with a sensitivity of 2, written to config/freelook.json before the game starts
 * so that the value comes from the file. Holding left Alt should switch to third person and let
 * the mouse turn only the camera; the player's yaw and pitch, read at the start, must come back
 * unchanged. Releasing returns to first person with the camera yaw back on the player's.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J8: holding the freelook key turns a third-person camera with the mouse; the player's rotation stays. */
class J8FreelookTest {
    @Test
    void holdingTheKeyTurnsOnlyTheCamera() throws Exception {
        Path dir = TestGame.newGameDir();
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/freelook.json"), "{\"sensitivity\": 2.0}");
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();
        mc.renderFrame();
        long window = mc.getWindow().handle();
        float yaw = mc.player.getYRot();
        float pitch = mc.player.getXRot();
        Camera camera = mc.gameRenderer.mainCamera();

        mc.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_LEFT_ALT, 0, GLFW.GLFW_PRESS, 0);
        // A tick runs between the key press and the frame, and the camera switch is checked only
        // after both.
        mc.runTick();
        mc.renderFrame();
        // The move is 30 px across and 10 down, which at a factor of 2 gives the 60 and 20 degrees
        // asserted below.
        mc.mouseHandler.onMove(window, 30, 10);
        mc.renderFrame();

        assertEquals(CameraType.THIRD_PERSON_BACK, mc.options.getCameraType());
        assertTrue(camera.isDetached());
        // Mouse sensitivity 0.5 gives a factor of 1, times the freelook setting's 2.
        assertEquals(yaw + 60, camera.yRot(), 1e-4);
        assertEquals(pitch + 20, camera.xRot(), 1e-4);
        assertEquals(yaw, mc.player.getYRot());
        assertEquals(pitch, mc.player.getXRot());

        mc.keyboardHandler.keyPress(window, GLFW.GLFW_KEY_LEFT_ALT, 0, GLFW.GLFW_RELEASE, 0);
        mc.runTick();
        mc.renderFrame();
        assertEquals(CameraType.FIRST_PERSON, mc.options.getCameraType());
        assertEquals(yaw, camera.yRot(), 1e-4);
    }
}
