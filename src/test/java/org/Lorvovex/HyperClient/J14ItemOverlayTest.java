/*
 * Checks per-item and per-hand scaling of held items, and the item list in the Item Overlay
 * settings. The first pass gives the shield picked from the main hand one scale, the swords
 * another and the left hand a third, then reads the scale each item renders with. The second pass
 * reopens the settings, selects a row and removes the shield's entry. Both passes reach the card
 * through openCard's search instead of scrolling the grid.
 */
package org.Lorvovex.HyperClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.TextRecord;
import net.minecraft.client.renderer.SubmitNodeCollector.Node;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** J14: held items are scaled by their item's scale times the hand's; the item list picks and removes scales. */
class J14ItemOverlayTest {
    @Test
    void heldItemsAreScaledPerItemAndHand() throws Exception {
        Path dir = TestGame.newGameDir();
        Minecraft mc = TestGame.start(dir);
        mc.joinWorld();
        // Slot 0 puts the shield in the main hand; the sword goes in the off hand.
        mc.player.getInventory().setItem(0, new ItemStack(Items.SHIELD));
        mc.player.getInventory().setItem(Inventory.SLOT_OFFHAND, new ItemStack(Items.DIAMOND_SWORD));

        openCard(mc);
        ModMenuInput.toggleCard(mc, "Item Overlay");
        ModMenuInput.openSettings(mc, "Item Overlay");
        // The held shield gets 0.5, the swords 0.7, the left hand 1.5.
        TestGame.clickText(mc, "Pick Item from Hand");
        TestGame.clickText(mc, "Add");
        // A quarter of the way along gives the shield its 0.5.
        ModMenuInput.slide(mc, "Scale: 1.00", 150, 0.25);
        TestGame.clickText(mc, "Short Sword");
        // Three quarters along Global Left gives the left hand 1.5.
        ModMenuInput.slide(mc, "Global Left", 170, 0.75);
        ModMenuInput.close(mc);
        assertEquals(0.5f, heldScale(mc, "minecraft:shield"), 1e-5);
        // The off-hand sword gets its item scale times the hand's: 0.7 * 1.5 = 1.05.
        assertEquals(0.7f * 1.5f, heldScale(mc, "minecraft:diamond_sword"), 1e-5);

        // The list: a row makes its item the current one; the shield's × removes its scale.
        openCard(mc);
        ModMenuInput.openSettings(mc, "Item Overlay");
        ModMenuInput.text(mc, "Scale: 0.50", false);
        // Selecting the netherite sword's row shows 0.70, the same scale the diamond sword was
        // given.
        TestGame.clickText(mc, "minecraft:netherite_sword");
        mc.renderFrame();
        // The screen opened on the shield; the slider now shows the picked sword's scale.
        assertTrue(mc.lastFrame().strings().contains("Scale: 0.70"));
        TextRecord shield = ModMenuInput.text(mc, "minecraft:shield", false);
        // The click lands 160 px right of and 2 px below the shield label's origin, on that row's
        // ×.
        TestGame.click(mc, shield.x() + 160, shield.y() + 2);
        mc.renderFrame();
        assertFalse(mc.lastFrame().strings().contains("minecraft:shield"));
        // Only the shield's row is removed; the diamond sword's stays in the list.
        assertTrue(mc.lastFrame().strings().contains("minecraft:diamond_sword"));
        ModMenuInput.close(mc);
        // With its entry removed, the shield draws at 1.0.
        assertEquals(1.0f, heldScale(mc, "minecraft:shield"), 1e-5);
    }

    /** The mod menu, searched for the card (the search filters on Enter). */
    private static void openCard(Minecraft mc) {
        ModMenuInput.open(mc);
        // Focusing the search box first, so the typed characters go into it.
        TestGame.clickText(mc, "Search...");
        TestGame.typeText(mc, "Item Overlay");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ENTER);
    }

    /** The scale of the first-person item submitted for this item in a new frame. */
    private static float heldScale(Minecraft mc, String item) {
        mc.renderFrame();
        // Takes the first item node with that id, and throws if none was submitted.
        Node node = mc.gameRenderer.lastSubmits().nodes("item").stream().filter(n -> n.name().equals(item)).findFirst().orElseThrow();
        // m00 is the x scale on the pose's diagonal; it reads as a pure scale only while the pose
        // has no rotation about y or z.
        return node.pose().m00();
    }
}
