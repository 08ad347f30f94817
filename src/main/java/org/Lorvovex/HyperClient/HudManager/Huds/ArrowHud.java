/*
 * A HUD element that shows how many arrows the local player carries, as one line of text in the
 * active colour over the component's background. render and getWidth both build the text by
 * recounting the inventory, so the background width follows the number of digits. The height is
 * fixed at 8 pixels, and the text is drawn at the component's origin.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class ArrowHud extends HudComponent {
    public ArrowHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/arrow_icon.png"));
        this.id = "arrows";
        this.name = "Arrow Counter";
        this.description = "Displays how many arrows are in your inventory.";
    }

    /**
     * Sums the counts of every arrow stack over all inventory slots, offhand included. It is 0
     * with no player.
     */
    private int countArrows() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return 0;

        Inventory inventory = player.getInventory();
        int total = 0;
        // Only the plain arrow item counts; stack.is(Items.ARROW) leaves out the separate tipped
        // and spectral arrow items.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            ItemStack stack = inventory.getItem(i);
            if (stack.is(Items.ARROW)) total += stack.getCount();
        }
        return total;
    }

    private String getText() {
        return "Arrows: " + countArrows();
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, getText(), 0, 0, getActiveColor(), false);
    }

    @Override
    public int getWidth() { return Minecraft.getInstance().font.width(getText()); }

    @Override
    public int getHeight() { return 8; }
}
