/*
 * Checks that turning on Blocks Modifier and picking Clear Water recompiles the loaded chunks and
 * redraws every water quad with alpha 0x60, keeping its RGB. The first rendered frame gives the
 * baseline, and compileCount is read before the menu opens so that each setting change can be
 * counted as exactly one recompile.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.FluidRenderer.FluidQuad;

import org.junit.jupiter.api.Test;

/** J13: Blocks Modifier with Clear Water rebuilds the chunks and draws water with alpha 96. */
class J13ClearWaterTest {
    @Test
    void clearWaterRebuildsChunksWithTranslucentWater() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        mc.renderFrame();
        // A snapshot, so the later comparison uses the quads as they were before the rebuild.
        List<FluidQuad> opaque = List.copyOf(mc.levelRenderer.compiledFluids());
        assertFalse(opaque.isEmpty());
        // Alpha is the top byte; >>> keeps it unsigned, so it compares as 0xFF and not as -1.
        opaque.forEach(q -> assertEquals(0xFF, q.color() >>> 24));
        int compiles = mc.levelRenderer.compileCount();

        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Visual");
        ModMenuInput.toggleCard(mc, "Blocks Modifier");
        // Toggling the card alone causes one recompile; choosing Clear Water causes the second.
        assertEquals(compiles + 1, mc.levelRenderer.compileCount());
        ModMenuInput.openSettings(mc, "Blocks Modifier");
        TestGame.clickText(mc, "Clear Water");
        ModMenuInput.close(mc);

        assertEquals(compiles + 2, mc.levelRenderer.compileCount());
        List<FluidQuad> clear = mc.levelRenderer.compiledFluids();
        assertEquals(opaque.size(), clear.size());
        for (int i = 0; i < clear.size(); i++) {
            // Quads are compared in order: each keeps its low 24 RGB bits and takes alpha 0x60
            // (96), so 0xFF112233 becomes 0x60112233.
            assertEquals(0x60000000 | (opaque.get(i).color() & 0xFFFFFF), clear.get(i).color());
        }
    }
}
