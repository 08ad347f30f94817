/*
 * Fills a screenshots folder with ten images whose modification times set their order, then opens
 * the viewer from the title screen's Shots button. It checks paging, search, the lightbox actions
 * and Open Folder. names() ticks and renders before reading, because the grid follows the search
 * text on ticks, and it keeps only strings shaped like pNN.png. Open File and Open Folder are
 * checked through Blaze3D.OPENED.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.Blaze3D;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.BlitRecord;
import net.minecraft.client.renderer.texture.DynamicTexture;

import org.Lorvovex.HyperClient.Screen.ScreenshotViewerScreen;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J23: "Shots" shows the screenshots folder, 8 per page, newest first, with search and a lightbox. */
class J23ScreenshotViewerTest {
    /** The screenshot names the grid shows, in order. */
    private static List<String> names(Minecraft mc) {
        // The tick lets the grid catch up with the search text before the frame is drawn.
        mc.runTick();
        mc.renderFrame();
        // The pattern keeps only the file name labels and drops buttons and other text.
        return mc.lastFrame().strings().stream().filter(s -> s.matches("p\\d\\d\\.png")).toList();
    }

    @Test
    void gridPagesSearchAndLightbox() throws Exception {
        Path dir = TestGame.newGameDir();
        File folder = dir.resolve("screenshots").toFile();
        folder.mkdirs();
        // p00 is the newest, p09 the oldest.
        for (int i = 0; i < 10; i++) {
            File f = new File(folder, String.format("p%02d.png", i));
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", f);
            // Each file is a minute older than the one before, so p09 is 9 * 60000 ms older than
            // p00.
            f.setLastModified(1_700_000_000_000L - i * 60_000L);
        }
        Minecraft mc = TestGame.start(dir);
        TestGame.clickText(mc, "Shots");
        assertInstanceOf(ScreenshotViewerScreen.class, mc.gui.screen());

        // Eight per page, newest first.
        assertEquals(List.of("p00.png", "p01.png", "p02.png", "p03.png", "p04.png", "p05.png", "p06.png", "p07.png"), names(mc));
        TestGame.clickText(mc, "Next →");
        // The second page holds the remaining two.
        assertEquals(List.of("p08.png", "p09.png"), names(mc));
        TestGame.clickText(mc, "← Previous");
        assertEquals("p00.png", names(mc).get(0));

        TestGame.clickText(mc, "Search screenshots...");
        // The grid follows each tick's text, and the box keeps the focus meanwhile.
        TestGame.typeText(mc, "p0");
        // The tick between the two typings applies "p0" while the box keeps its focus, so the 5
        // lands in the box too.
        mc.runTick();
        TestGame.typeText(mc, "5");
        // Only p05 matches "p05".
        assertEquals(List.of("p05.png"), names(mc));

        // A name opens the lightbox with its image.
        TestGame.clickText(mc, "p05.png");
        File shot = new File(folder, "p05.png");
        // The lightbox image is the blit whose texture path starts with screenshot/; it must be
        // registered as a DynamicTexture.
        BlitRecord image = mc.lastFrame().blits.stream().filter(b -> b.texture().getPath().startsWith("screenshot/")).findFirst().orElseThrow();
        assertInstanceOf(DynamicTexture.class, mc.getTextureManager().getTexture(image.texture()));
        TestGame.clickText(mc, "Copy Path");
        // Copy Path puts the absolute path on the clipboard.
        assertEquals(shot.getAbsolutePath(), mc.keyboardHandler.getClipboard());
        TestGame.clickText(mc, "Open File");
        // Open File records the file's URI, while Open Folder below records the folder's path, not
        // a URI.
        assertTrue(Blaze3D.OPENED.contains(shot.toPath().toUri()));
        TestGame.clickText(mc, "Delete");
        assertFalse(shot.exists());

        // Back in the grid the deleted file is gone; Open Folder hands the folder to the system.
        assertEquals(List.of(), names(mc));
        TestGame.clickText(mc, "p05");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_END);
        // Clicking the search text focuses the box; End and three Backspaces clear "p05".
        for (int i = 0; i < 3; i++) TestGame.tapKey(mc, GLFW.GLFW_KEY_BACKSPACE);
        // With the filter empty, the first page skips p05 and brings p08 forward.
        assertEquals(List.of("p00.png", "p01.png", "p02.png", "p03.png", "p04.png", "p06.png", "p07.png", "p08.png"), names(mc));
        TestGame.clickText(mc, "Open Folder");
        assertTrue(Blaze3D.OPENED.contains(folder.toPath()));
    }
}
