/*
 * Compares the targeted block's outline before and after the Block Outline settings change,
 * reading the submit nodes of each rendered frame. A vanilla baseline is taken first so the later
 * nodes can be checked against the same block. Colour and thickness are then set with sliders, and
 * Solid Box Mode swaps the outline node for a box node of the same colour.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector.Node;

import org.junit.jupiter.api.Test;

/** J15: the targeted block's outline takes the set colour and thickness, or is a filled box. */
class J15BlockOutlineTest {
    @Test
    void outlineUsesColourThicknessAndSolidBox() throws Exception {
        Minecraft mc = TestGame.start(TestGame.newGameDir());
        mc.joinWorld();
        // Looking 60 degrees down targets the floor block ahead.
        mc.mouseHandler.onMove(mc.getWindow().handle(), 0, 400);
        mc.renderFrame();
        Node vanilla = one(mc, "blockOutline");
        // Without the mod, the outline uses the game's own OUTLINE_COLOR.
        assertEquals(LevelRenderer.OUTLINE_COLOR, vanilla.color());

        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.openSettings(mc, "Block Outline");
        TestGame.clickText(mc, "Enable Outline");
        ModMenuInput.slide(mc, "Saturation Selection", 200, 0.5);
        ModMenuInput.slide(mc, "Thickness", 200, 0.5);
        ModMenuInput.close(mc);

        mc.renderFrame();
        Node outline = one(mc, "blockOutline");
        assertEquals(vanilla.name(), outline.name());
        // Hue stays at 0 and the slider sets saturation to 0.5 at full brightness, which gives a
        // half-saturated red.
        assertEquals(Color.HSBtoRGB(0.0f, 0.5f, 1.0f), outline.color());
        // The detail string holds the thickness as text; halfway along the slider gives 5.5.
        assertEquals("5.5", outline.detail());

        ModMenuInput.open(mc);
        TestGame.clickText(mc, "Mod");
        ModMenuInput.openSettings(mc, "Block Outline");
        TestGame.clickText(mc, "Solid Box Mode");
        ModMenuInput.close(mc);

        mc.renderFrame();
        // In box mode no outline node is submitted at all, only the box.
        assertTrue(mc.gameRenderer.lastSubmits().nodes("blockOutline").isEmpty());
        Node box = one(mc, "blockBox");
        assertEquals(vanilla.name(), box.name());
        assertEquals(outline.color(), box.color());
    }

    /**
     * Returns the single node of a kind; when there are none or several, it fails and shows the
     * frame's full node list.
     */
    private static Node one(Minecraft mc, String kind) {
        List<Node> nodes = mc.gameRenderer.lastSubmits().nodes(kind);
        assertEquals(1, nodes.size(), kind + " in " + mc.gameRenderer.lastSubmits().nodes());
        return nodes.get(0);
    }
}
