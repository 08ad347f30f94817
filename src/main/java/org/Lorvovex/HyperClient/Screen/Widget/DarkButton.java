/*
 * A Button subclass that keeps the normal press, focus and narration behaviour and only changes
 * the drawing: a rounded background and outline, then the message centred in the project's own
 * font. The colours switch between a resting pair and a hovered pair, and the text dims when the
 * button is inactive.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;

/**
 * A rounded dark button with a thin outline and its message centred, lighter while hovered.
 * Pressing works as for any Button; only the drawing is replaced.
 */
public class DarkButton extends Button {

    public DarkButton(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        if (!this.visible) return;

        // Hover is recomputed from this frame's mouse with half-open bounds, as in
        // TexturedDarkButton. An inactive button never shows hover.
        this.isHovered = mouseX >= this.getX() && mouseY >= this.getY()
                && mouseX < this.getX() + this.width && mouseY < this.getY() + this.height;
        boolean hovered = this.isHovered && this.active;

        // The radius is capped at half the height, so short buttons (12 or 15 px) stay pill-shaped.
        float radius = Math.min(9.0f, this.height / 2.0f);
        int bgColor = hovered ? 0xB3141418 : 0x990A0A0C;
        int strokeColor = hovered ? 0x4DFFFFFF : 0x21FFFFFF;
        // Example: a 20-pixel button gets radius 9, while a 12-pixel one gets 6, which is its full
        // half height.
        Render2D.roundedRect(graphics, getX(), getY(), width, height, radius, bgColor);
        Render2D.roundedRectOutline(graphics, getX(), getY(), width, height, radius, strokeColor);

        // Text goes on a new stratum so it is drawn above the queued rounded rectangles.
        graphics.nextStratum();
        float fontSizePx = 7.5f;
        // The text is centred vertically by the font's height at 7.5 px; for a font height of 8, a
        // 20-pixel button places it 6 pixels down.
        float textY = getY() + (this.height - Fonts.fontHeight(fontSizePx)) / 2.0f;
        // Only the text colour changes with active: an inactive button keeps the resting
        // background and outline, because hover is masked by active.
        int textColor = this.active ? 0xFFF5F5F7 : 0x80FFFFFF;
        Fonts.drawCentered(graphics, this.getMessage().getString(), getX() + width / 2.0f, textY, fontSizePx, textColor);
    }
}
