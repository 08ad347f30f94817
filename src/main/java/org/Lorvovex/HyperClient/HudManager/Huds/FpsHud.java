/*
 * Shows the client's current frames per second. getText reads the client's FPS, which render draws
 * and getWidth measures.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class FpsHud extends HudComponent {
    public FpsHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/fps_icon.png"));
        this.id = "fps";
        this.name = "FPS Display";
        this.description = "Displays your current frames per second.";
    }

    /**
     * Reads the FPS value the client keeps, so repeated calls within a frame show the same figure.
     */
    private String getText() {
        return "FPS: " + Minecraft.getInstance().getFps();
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        String text = getText();
        int color = getActiveColor();

        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, text, 0, 0, color, false);
    }

    /**
     * The width follows the digit count, for example "FPS: 60" compared with "FPS: 144".
     */
    @Override public int getWidth() { return Minecraft.getInstance().font.width(getText()); }
    @Override public int getHeight() { return 8; }
}
