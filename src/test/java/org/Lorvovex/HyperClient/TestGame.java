package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.HudManager.HudManager;

/**
 * Starts the stand-in game the way its start does, in a fresh game directory, and drives it with ticks
 * and frames. Each test class runs in a JVM of its own, so each starts the game once.
 */
public final class TestGame {
    private TestGame() {}

    public static Path newGameDir() throws IOException {
        return Files.createTempDirectory("hyperclient-test");
    }

    /** Starts the game and runs ticks until the mod's off-thread start-up has registered every HUD. */
    public static Minecraft start(Path gameDir) {
        Minecraft mc = Minecraft.start(gameDir.toFile());
        tickUntil(mc, () -> HudManager.INSTANCE.getRegistry().size() == 21 && mc.gui.overlay() == null);
        mc.runTick();
        return mc;
    }

    public static void tickUntil(Minecraft mc, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for the game");
            mc.runTick();
            mc.renderFrame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
