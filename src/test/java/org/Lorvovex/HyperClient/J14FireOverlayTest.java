/*
 * Verifies that the two first-person fire sprites are scaled by a fire scale taken from the saved
 * settings file and lowered by the Fire Offset slider. The file is written before the game starts,
 * so the config reads it at startup, and the slider is set through the Item Overlay card. The
 * poses are then read from the submit nodes of a frame rendered while the player is burning.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector.Node;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J14, the fire part: the first-person fire overlay is scaled by the fire scale and moved by the fire offset. */
class J14FireOverlayTest {
    @Test
    void fireOverlayIsScaledAndOffset() throws Exception {
        Path dir = TestGame.newGameDir();
        // The fire scale has no control on the settings screen: it comes from the saved settings.
        Files.createDirectories(dir.resolve("feather"));
        Files.writeString(dir.resolve("feather/uhc_overlay.json"), "{\"globalFireScale\": 0.5}");
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();

        // Item Overlay (ninth row of cards) on, Fire Offset 0.5 (0.75 of -1..1).
        ModMenuInput.open(mc);
        // Eight row pitches of 92 + 12 = 104 px, 832 px in all, bring the ninth row into view.
        ModMenuInput.scroll(mc, 8 * (92 + 12));
        ModMenuInput.toggleCard(mc, "Item Overlay");
        ModMenuInput.openSettings(mc, "Item Overlay");
        // 0.75 of the slider's -1..1 range gives -1 + 0.75 * 2 = 0.5.
        ModMenuInput.slide(mc, "Fire Offset", 170, 0.75);
        ModMenuInput.close(mc);

        // Setting fire ticks puts the player on fire, so the next frame submits the overlay
        // sprites.
        mc.player.setRemainingFireTicks(100);
        mc.renderFrame();
        List<Node> fire = mc.gameRenderer.lastSubmits().nodes("sprite");
        assertEquals(2, fire.size());
        // Each sprite sits 0.24 to the side and 0.3 down, halved, then 0.5 lower.
        for (int i = 0; i < 2; i++) {
            // Sprite 0 sits at x = +0.24 * 0.5 = 0.12 and sprite 1 at -0.12; the sign comes from 1
            // - 2i.
            assertEquals((1 - 2 * i) * 0.24f * 0.5f, fire.get(i).pose().m30(), 1e-6);
            // Vertically, -0.3 halved is -0.15, and the -0.5 offset brings it to -0.65.
            assertEquals(-0.5f - 0.3f * 0.5f, fire.get(i).pose().m31(), 1e-6);
            // Only the y scale is checked, and it must equal the 0.5 fire scale.
            assertEquals(0.5f, fire.get(i).pose().getScale(new Vector3f()).y, 1e-6);
        }
    }
}
