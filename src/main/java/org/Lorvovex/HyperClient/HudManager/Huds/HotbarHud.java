/*
 * Lists all nine hotbar slots as text lines, with each item's name, its stack count and a marker
 * on the selected slot. getLines builds the lines on every call. render draws them 10 pixels
 * apart, and getWidth uses the widest of them.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class HotbarHud extends HudComponent {
    public HotbarHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/hotbar_icon.png"));
        this.id = "hotbar";
        this.name = "Hotbar";
        this.description = "Displays all items currently in your hotbar slots.";
    }

    private List<String> getLines() {
        List<String> lines = new ArrayList<>();
        LocalPlayer player = Minecraft.getInstance().player;
        // With no player the list is empty. render then draws nothing, and getWidth falls back to
        // 80.
        if (player == null) return lines;

        // Read once, so every line is compared against the same selected index.
        int selected = player.getInventory().getSelectedSlot();
        for (int i = 0; i < 9; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            // The two spaces for unselected slots roughly line them up with the marker's width.
            String prefix = (i == selected) ? "▶ " : "  ";
            String name = stack.isEmpty() ? "Empty" : stack.getHoverName().getString();
            // A count is shown only for stacks larger than one, for example " x64".
            String count = (!stack.isEmpty() && stack.getCount() > 1) ? " x" + stack.getCount() : "";
            lines.add(prefix + (i + 1) + ". " + name + count);
        }
        return lines;
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        List<String> lines = getLines();
        if (lines.isEmpty()) return;

        drawBackground(graphics, getWidth(), getHeight());

        int y = 0;
        for (String line : lines) {
            graphics.text(Minecraft.getInstance().font, line, 0, y, getActiveColor(), false);
            y += 10;
        }
    }

    @Override public int getWidth() {
        // The widest line sets the box width, so a long item name widens the whole box.
        return getLines().stream().mapToInt(l -> Minecraft.getInstance().font.width(l)).max().orElse(80);
    }
    /**
     * Nine lines at 10 pixels each give 90.
     */
    @Override public int getHeight() { return 90; }
}
