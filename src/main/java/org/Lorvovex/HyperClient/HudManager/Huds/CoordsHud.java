/*
 * Shows the player's X, Y and Z position to one decimal place. getText builds the string, which
 * render draws and getWidth measures.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class CoordsHud extends HudComponent {
    public CoordsHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/coords_icon.png"));
        this.id = "coords";
        this.name = "Coordinates Display";
        this.description = "Displays your current X, Y, Z position.";
    }

    private String getText() {
        Minecraft mc = Minecraft.getInstance();
        // With no player a placeholder is returned, so the box keeps a size.
        if (mc.player == null) return "XYZ: 0, 0, 0";
        // String.format uses the default locale, so the decimal separator can differ between
        // systems.
        return String.format("XYZ: %.1f, %.1f, %.1f", mc.player.getX(), mc.player.getY(), mc.player.getZ());
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        String text = getText();
        int color = getActiveColor();

        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, text, 0, 0, color, false);
    }

    /**
     * Recomputed every call, so the width follows the number lengths.
     */
    @Override public int getWidth() { return Minecraft.getInstance().font.width(getText()); }
    @Override public int getHeight() { return 8; }
}
