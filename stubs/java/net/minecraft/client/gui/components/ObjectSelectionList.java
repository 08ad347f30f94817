// Stand-in for Minecraft's ObjectSelectionList: a vertical, scrollable list of equal-height rows
// that draws each visible row and passes clicks to the row under the mouse, which becomes selected.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final Minecraft minecraft;
    protected final int itemHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private @Nullable E selected;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    public List<E> children() {
        return this.children;
    }

    protected int addEntry(E entry) {
        this.children.add(entry);
        return this.children.size() - 1;
    }

    protected void clearEntries() {
        this.children.clear();
        this.selected = null;
        this.scrollAmount = 0;
    }

    public @Nullable E getSelected() {
        return this.selected;
    }

    public void setSelected(@Nullable E entry) {
        this.selected = entry;
    }

    private int maxScroll() {
        return Math.max(0, this.children.size() * this.itemHeight - this.height);
    }

    /**
     * Each row spans the list's full width here, whereas Minecraft centres rows of a fixed row
     * width (220 by default) inside the list.
     */
    private void layoutEntries() {
        for (int i = 0; i < this.children.size(); i++) {
            E entry = this.children.get(i);
            entry.x = this.getX();
            entry.y = this.getY() + i * this.itemHeight - (int) this.scrollAmount;
            entry.width = this.width;
            entry.height = this.itemHeight;
        }
    }

    private @Nullable E getEntryAtPosition(double mouseX, double mouseY) {
        if (mouseX < this.getX() || mouseX >= this.getX() + this.width || mouseY < this.getY() || mouseY >= this.getY() + this.height) {
            return null;
        }
        int index = (int) ((mouseY - this.getY() + this.scrollAmount) / this.itemHeight);
        return index >= 0 && index < this.children.size() ? this.children.get(index) : null;
    }

    /**
     * No scrollbar is drawn, whereas Minecraft's list draws a scrollbar that can be dragged when
     * the rows overflow.
     */
    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractListBackground(graphics);
        this.layoutEntries();
        E hovered = this.isHovered() ? this.getEntryAtPosition(mouseX, mouseY) : null;
        graphics.enableScissor(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height);
        for (E entry : this.children) {
            if (entry.y + entry.height > this.getY() && entry.y < this.getY() + this.height) {
                entry.extractContent(graphics, mouseX, mouseY, entry == hovered, partialTick);
            }
        }
        graphics.disableScissor();
        this.extractListSeparators(graphics);
    }

    protected void extractListBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(this.getX(), this.getY(), this.getX() + this.width, this.getY() + this.height, 0x80000000);
    }

    protected void extractListSeparators(GuiGraphicsExtractor graphics) {
        graphics.fill(this.getX(), this.getY() - 1, this.getX() + this.width, this.getY(), 0xFF505050);
        graphics.fill(this.getX(), this.getY() + this.height, this.getX() + this.width, this.getY() + this.height + 1, 0xFF505050);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!this.isMouseOver(event.x(), event.y())) {
            return false;
        }
        this.layoutEntries();
        E entry = this.getEntryAtPosition(event.x(), event.y());
        if (entry != null && entry.mouseClicked(event, doubleClick)) {
            this.setSelected(entry);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        this.scrollAmount = Math.max(0, Math.min(this.maxScroll(), this.scrollAmount - scrollY * this.itemHeight / 2.0));
        return true;
    }

    /**
     * Narrates nothing, whereas Minecraft's list narrates the selected or hovered entry and its
     * position in the list.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        int x;
        int y;
        int width;
        int height;
        private boolean focused;

        public abstract void extractContent(GuiGraphicsExtractor graphics, int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract Component getNarration();

        public int getX() {
            return this.x;
        }

        public int getY() {
            return this.y;
        }

        public int getWidth() {
            return this.width;
        }

        public int getHeight() {
            return this.height;
        }

        public int getContentYMiddle() {
            return this.y + this.height / 2;
        }

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            return mouseX >= this.x && mouseX < this.x + this.width && mouseY >= this.y && mouseY < this.y + this.height;
        }

        @Override
        public void setFocused(boolean focused) {
            this.focused = focused;
        }

        @Override
        public boolean isFocused() {
            return this.focused;
        }
    }
}
