/*
 * Draws a WASD-and-jump overlay: four 20-pixel keys and a bar beneath them, each brightened while
 * its movement or jump key mapping is held. render places each key at a fixed offset and hands it
 * to drawKey or drawSpaceBar, which share the background opacity setting and the active colour.
 * The fixed 64 by 56 size equals the extent of this layout, so offsets and size must change
 * together.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.ui.render.Render2D;

public class KeystrokesHud extends HudComponent {

    private static final float CORNER_RADIUS = 3.0f;

    public KeystrokesHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/keystrokes_icon.png"));
        this.id = "keystrokes";
        this.name = "Keystrokes";
        this.description = "Displays WASD and Space keys.";
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        Minecraft mc = Minecraft.getInstance();
        int size = 20;
        int gap = 2;

        // Keys step by size + gap = 22 pixels: W at (22, 0), then A, S and D on the second row at
        // x = 0, 22 and 44, ending at 64.
        drawKey(graphics, size + gap, 0, size, size, "W", mc.options.keyUp.isDown());
        drawKey(graphics, 0, size + gap, size, size, "A", mc.options.keyLeft.isDown());
        drawKey(graphics, size + gap, size + gap, size, size, "S", mc.options.keyDown.isDown());
        drawKey(graphics, (size + gap) * 2, size + gap, size, size, "D", mc.options.keyRight.isDown());

        // 3 * 20 + 2 * 2 = 64 matches the A-S-D row; the bar starts at y = 44 and is 12 high,
        // ending at the 56 that getHeight returns.
        int spaceWidth = size * 3 + gap * 2;
        drawSpaceBar(graphics, 0, (size + gap) * 2, spaceWidth, 12, mc.options.keyJump.isDown());
    }

    private void drawKey(GuiGraphicsExtractor graphics, int x, int y, int w, int h, String key, boolean pressed) {
        // Draw background
        if (this.backgroundEnabled) {
            // bgOpacity is scaled into the alpha byte over black, e.g. 0.5 gives 127 << 24 =
            // 0x7F000000.
            int alpha = ((int)(this.bgOpacity * 255f)) << 24;
            Render2D.roundedRect(graphics, x, y, w, h, CORNER_RADIUS, alpha | 0x000000);
        }

        // Draw press effect
        if (pressed) {
            // The translucent white layer is painted over the background, so a pressed key
            // brightens rather than replaces it.
            Render2D.roundedRect(graphics, x, y, w, h, CORNER_RADIUS, ARGB.color(100, 255, 255, 255));
        }

        // Draw text
        int textColor = getActiveColor();
        // For W at x = 22 the label starts at 32 minus half its width; textY sits 4 pixels above
        // the key's middle.
        int textX = x + w / 2 - Minecraft.getInstance().font.width(key) / 2;
        int textY = y + h / 2 - 4;
        graphics.text(Minecraft.getInstance().font, key, textX, textY, textColor, false);
    }

    /**
     * Same background and press layer as drawKey, but no label is drawn.
     */
    private void drawSpaceBar(GuiGraphicsExtractor graphics, int x, int y, int w, int h, boolean pressed) {
        // Draw background
        if (this.backgroundEnabled) {
            int alpha = ((int)(this.bgOpacity * 255f)) << 24;
            Render2D.roundedRect(graphics, x, y, w, h, CORNER_RADIUS, alpha | 0x000000);
        }

        // Draw press effect
        if (pressed) {
            Render2D.roundedRect(graphics, x, y, w, h, CORNER_RADIUS, ARGB.color(100, 255, 255, 255));
        }
    }

    @Override
    public int getWidth() { return 64; }

    @Override
    public int getHeight() { return 56; }
}
