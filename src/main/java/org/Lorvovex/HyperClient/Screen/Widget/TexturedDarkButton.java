/*
 * Draws a button as a dark rounded panel with an image centred on it, switching to a second image
 * and a lighter fill while the pointer is over it.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.ui.render.Render2D;

public class TexturedDarkButton extends Button {

    private final Identifier texture;
    private final Identifier hoverTexture;
    private final int textureWidth;
    private final int textureHeight;

    public TexturedDarkButton(int x, int y, int width, int height,
                              Identifier texture, Identifier hoverTexture,
                              int texW, int texH,
                              OnPress onPress) {
        super(x, y, width, height, Component.empty(), onPress, DEFAULT_NARRATION);
        this.texture = texture;
        this.hoverTexture = hoverTexture;
        this.textureWidth = texW;
        this.textureHeight = texH;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        if (!this.visible) return;

        // Hover is recomputed from the render-time mouse position with a half-open bounds test
        // before the colour and texture choices read it.
        this.isHovered = mouseX >= this.getX() && mouseY >= this.getY()
                && mouseX < this.getX() + this.width && mouseY < this.getY() + this.height;

        // Render button background using Render2D
        int bgColor = isHovered ? 0xB3141418 : 0x990A0A0C;
        // The corner radius of 9 and the outline colour are the same in both states; only the fill
        // changes with hover.
        Render2D.roundedRect(graphics, getX(), getY(), width, height, 9.0f, bgColor);
        Render2D.roundedRectOutline(graphics, getX(), getY(), width, height, 9.0f, 0x21FFFFFF);

        // Render the normal or hover texture, centered
        Identifier currentTexture = isHovered ? hoverTexture : texture;

        // Integer centring: a 20 px wide button with a 9 px texture gives an offset of 5, and a
        // texture larger than the button gets a negative offset that extends past its edges.
        int textureX = getX() + (width - textureWidth) / 2;
        int textureY = getY() + (height - textureHeight) / 2;

        graphics.blit(
                RenderPipelines.GUI_TEXTURED,
                currentTexture,
                textureX, textureY, 0.0f, 0.0f,
                textureWidth, textureHeight,
                textureWidth, textureHeight,
                textureWidth, textureHeight
        );
    }
}
