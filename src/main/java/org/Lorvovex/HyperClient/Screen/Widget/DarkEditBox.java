/*
 * Restyles the vanilla EditBox, which still handles typing. It draws a rounded frame that changes
 * colour when focused, then a faded placeholder while the box is empty and unfocused, or else the
 * value with a blinking caret, all clipped to the inner area.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class DarkEditBox extends EditBox {

    public DarkEditBox(int x, int y, int width, int height, Component message) {
        super(Minecraft.getInstance().font, x, y, width, height, message);
        // Turns off the vanilla frame so only the rounded one drawn below shows.
        this.setBordered(false);
        this.setMaxLength(256);
    }

    @Override
    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!this.isVisible()) return;

        int bgColor = this.isFocused() ? 0xB3050508 : 0x99000000;
        int strokeColor = this.isFocused() ? Theme.ACCENT : 0x21FFFFFF;

        Render2D.roundedRect(graphics, this.getX(), this.getY(), this.width, this.height, 9.0f, bgColor);
        Render2D.roundedRectOutline(graphics, this.getX(), this.getY(), this.width, this.height, 9.0f, strokeColor);

        int padding = 5;
        int textX = this.getX() + padding;

        float fontSizePx = 7.5f;

        float textY = this.getY() + ((this.height - Fonts.fontHeight(fontSizePx)) / 2.0f);

        // Clips to the box less 5 pixels on each side so long text can't spill out; no return sits
        // between this push and the pop at the end.
        Render2D.pushScissor(graphics, this.getX() + padding, this.getY(), this.width - (2 * padding), this.height);

        if (this.getValue().isEmpty() && !this.isFocused()) {
            Fonts.drawText(graphics, this.getMessage().getString(), textX, textY, fontSizePx, 0x80FFFFFF);
        } else {
            Fonts.drawText(graphics, this.getValue(), textX, textY, fontSizePx, 0xFFF5F5F7);

            // Millis / 500 changes parity every half second, so the caret shows for 500 ms, then
            // hides for 500 ms.
            if (this.isFocused() && (System.currentTimeMillis() / 500) % 2 == 0) {
                float textWidth = Fonts.textWidth(this.getValue(), fontSizePx);
                // The caret goes after the width of the whole value.
                int cursorX = textX + (int) textWidth;
                graphics.fill(cursorX, (int) textY, cursorX + 1, (int)(textY + Fonts.fontHeight(fontSizePx)), Theme.ACCENT);
            }
        }

        Render2D.popScissor(graphics);
    }
}
