/*
 * Shows items in a scrollable list with a dark rounded background and no separators. A click on
 * the left of a row calls onSelect with its name and id. A click near its right edge removes its
 * id from UHCOverlayConfig.itemScales, saves, and calls onRevert so the owner can rebuild.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import java.util.function.BiConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.UHCOverlayConfig;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class DarkList extends ObjectSelectionList<DarkList.DarkEntry> {

    private final BiConsumer<String, String> onSelect;
    /**
     * Called after a row's item is removed so the owner can refresh what it shows.
     */
    private final Runnable onRevert;

    public DarkList(Minecraft minecraft, int width, int height, int y, int itemHeight, BiConsumer<String, String> onSelect, Runnable onRevert) {
        super(minecraft, width, height, y, itemHeight);
        this.onSelect = onSelect;
        this.onRevert = onRevert;
    }

    @Override
    protected void extractListBackground(GuiGraphicsExtractor graphics) {
        Render2D.roundedRect(graphics, this.getX(), this.getY(), this.width, this.height, 9.0f, 0x99000000);
    }

    @Override
    protected void extractListSeparators(GuiGraphicsExtractor graphics) {
    }

    public void addItem(String name, String id) {
        this.addEntry(new DarkEntry(name, id));
    }

    public class DarkEntry extends ObjectSelectionList.Entry<DarkEntry> {
        private final String name;
        private final String id;

        public DarkEntry(String name, String id) {
            this.name = name;
            this.id = id;
        }

        @Override
        public void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            if (hovered) {
                Render2D.roundedRect(graphics, this.getX(), this.getY(), this.getWidth(), this.getHeight(), 0.0f, 0xB3050508);
            }

            int centerY = this.getContentYMiddle() - 4;

            graphics.text(Minecraft.getInstance().font, Component.literal(this.name), this.getX() + 10, centerY, 0xFFF5F5F7, false);

            int deleteX = this.getX() + this.getWidth() - 20;
            // Only colours the ×: the hover box spans 15 pixels from deleteX over the full row
            // height.
            boolean deleteHovered = mouseX >= deleteX && mouseX <= deleteX + 15 && mouseY >= this.getY() && mouseY <= this.getY() + this.getHeight();
            graphics.text(Minecraft.getInstance().font, "×", deleteX, centerY, deleteHovered ? Theme.ACCENT_HOVER : 0x80FFFFFF);
        }

        @Override
        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            int deleteX = this.getX() + this.getWidth() - 20;
            // Any click at deleteX or further right counts as removal, 20 pixels to the row's
            // edge, which is wider than the 15-pixel hover box.
            if (event.x() >= deleteX) {
                revertItem();
                return true;
            }
            onSelect.accept(this.name, this.id);
            return true;
        }

        private void revertItem() {
            UHCOverlayConfig config = UHCOverlayConfig.getInstance();
            // Removes by id only; the row itself goes once onRevert rebuilds the list from the
            // config.
            config.itemScales.remove(this.id);
            config.save();
            onRevert.run();
        }

        @Override
        public Component getNarration() {
            return Component.literal(this.name);
        }
    }

    public void clearList() {
        // Drops every row so addItem can refill the list.
        this.clearEntries();
    }
}
