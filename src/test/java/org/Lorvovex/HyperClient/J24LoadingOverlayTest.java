/*
 * Drives a fresh game through its first resource load and a later reload, and checks the loading
 * overlay from the fills each frame records. overlayFills keeps only the fills in the frame's top
 * stratum. blackAlphas and span measure those fills: the alpha of a full-screen black cover, and
 * how wide one colour runs on a row of the bar. The test expects an opaque cover over a bare
 * track, then a fill that grows with ticks, then a fade to nothing, and finally the cover again on
 * reload.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.FillRecord;

import org.junit.jupiter.api.Test;

/** J24: loading and reloading resources show a black screen with a rounded bar that follows the reload and fades out. */
class J24LoadingOverlayTest {
    /** The overlay's fills: those in the frame's last stratum. */
    private static Stream<FillRecord> overlayFills(Minecraft mc) {
        // Fills in lower strata belong to whatever the overlay covers, so only the highest stratum
        // is kept.
        int top = mc.lastFrame().guiRenderState.stratum();
        return mc.lastFrame().fills.stream().filter(f -> f.stratum() == top);
    }

    /** Alphas of full-screen black fills drawn by the overlay. */
    private static List<Integer> blackAlphas(Minecraft mc) {
        int w = mc.lastFrame().guiWidth(), h = mc.lastFrame().guiHeight();
        // Only fills running exactly from (0, 0) to the GUI size with zero RGB count, and the
        // alpha is the top byte, so 0xFF000000 gives 255.
        return overlayFills(mc).filter(f -> f.x0() == 0 && f.y0() == 0 && f.x1() == w && f.y1() == h && (f.colorTop() & 0xFFFFFF) == 0)
                .map(f -> f.colorTop() >>> 24).toList();
    }

    /** How wide the fills of this colour are on one row of the bar, 40 px above the bottom. */
    private static float span(Minecraft mc, int rgb, int row) {
        // The half pixel samples the middle of the row: with a 240 px GUI, row 1 samples y 201.5,
        // which falls inside a fill from 201 to 202.
        float y = mc.lastFrame().guiHeight() - 40 + row + 0.5f;
        List<FillRecord> fills = overlayFills(mc).filter(f -> (f.colorTop() & 0xFFFFFF) == rgb && f.y0() < y && y < f.y1()).toList();
        // The span runs from the leftmost x0 to the rightmost x1, so a bar drawn in several pieces
        // measures as one width, and no matching fill gives 0.
        return fills.isEmpty() ? 0 : (float) (fills.stream().mapToDouble(FillRecord::x1).max().getAsDouble() - fills.stream().mapToDouble(FillRecord::x0).min().getAsDouble());
    }

    @Test
    void blackScreenWithARoundedBarFollowsTheReloadAndFades() throws Exception {
        Minecraft mc = Minecraft.start(TestGame.newGameDir().toFile());
        mc.renderFrame();
        assertEquals(List.of(255), blackAlphas(mc));
        // The 180 px track, a px shorter at each end of its top row; nothing loaded yet, so no fill.
        assertEquals(180, span(mc, 0x333333, 1));
        assertEquals(178, span(mc, 0x333333, 0));
        assertEquals(0, span(mc, 0xFFFFFF, 1));

        // Ticks advance the reload and the bar grows toward it.
        float last = 0;
        for (int step = 0; step < 3; step++) {
            // Five ticks move the reload on, and ten frames let the drawn bar catch up before it
            // is measured.
            for (int i = 0; i < 5; i++) mc.runTick();
            for (int i = 0; i < 10; i++) mc.renderFrame();
            float now = span(mc, 0xFFFFFF, 1);
            assertTrue(now > last, now + " after " + last);
            last = now;
        }

        // Once loaded it fades out and goes away; the game's own background never comes back.
        List<Integer> alphas = new ArrayList<>();
        List<Integer> brand = new ArrayList<>();
        TestGame.tickUntil(mc, () -> {
            alphas.addAll(blackAlphas(mc));
            overlayFills(mc).filter(f -> (f.colorTop() & 0xFFFFFF) == 0xEF323D).forEach(f -> brand.add(f.colorTop() >>> 24));
            // Both lists are appended on every poll, so they cover every polled frame until the
            // overlay is cleared.
            return mc.gui.overlay() == null;
        });
        // Any alpha strictly between 0 and 255 shows a partial fade happened, rather than a jump
        // from opaque to gone.
        assertTrue(alphas.stream().anyMatch(a -> a > 0 && a < 255), alphas.toString());
        assertEquals(List.of(), brand);
        mc.renderFrame();
        assertEquals(List.of(), blackAlphas(mc));

        // A reload brings it back, from its second frame (the first starts the fade-in).
        mc.reloadResourcePacks();
        mc.renderFrame();
        mc.renderFrame();
        assertNotNull(mc.gui.overlay());
        assertEquals(List.of(255), blackAlphas(mc));
        TestGame.tickUntil(mc, () -> mc.gui.overlay() == null);
        assertNull(mc.gui.overlay());
    }
}
