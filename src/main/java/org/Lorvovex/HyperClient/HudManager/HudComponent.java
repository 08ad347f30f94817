/*
 * The abstract base for HUD elements, which a manager positions, scales and draws each frame.
 * Subclasses supply render, getWidth and getHeight and draw at their own origin. The public fields
 * hold layout and style state that the manager copies to and from saved configs. drawBackground
 * and getActiveColor give subclasses a shared padded backdrop and a text colour that can cycle
 * through hues.
 */
package org.Lorvovex.HyperClient.HudManager;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;

import org.Lorvovex.HyperClient.Screen.HudSettingsScreen;
import org.Lorvovex.HyperClient.ui.render.Render2D;

public abstract class HudComponent {
    public String id;
    public String name;
    public String description;
    public int x, y;
    public float scale = 1.0f;
    public boolean enabled = false;
    public boolean backgroundEnabled = true;
    public float bgOpacity = 0.5f;
    public int textColor = ARGB.color(255, 255, 255);
    public Identifier icon;
    public boolean rainbowMode = false;

    public abstract void render(GuiGraphicsExtractor graphics, float tickDelta);

    public abstract int getWidth();

    public abstract int getHeight();

    protected void drawBackground(GuiGraphicsExtractor graphics, int width, int height) {
        if (this.backgroundEnabled && shouldShowBackground()) {
            // Opacity is scaled to a byte and moved into the alpha slot. For example, 0.5 * 255 =
            // 127.5 truncates to 127, giving 0x7F000000. The & 0xFF keeps only the low byte, so
            // values above 1.0 wrap around.
            int alpha = ((int) (this.bgOpacity * 255.0F) & 0xFF) << 24;
            int finalBgColor = alpha | 0x0A0A0C;
            float expandedW = width + 4;
            float expandedH = height + 4;
            // The radius is at most 4 and at most half the shorter side, so the corners cannot
            // overlap. For example, content of 10x2 expands to 14x6, and the radius becomes min(4,
            // 3) = 3.
            float radius = Math.min(4.0f, Math.min(expandedW, expandedH) / 2.0f);
            // Starting at -2,-2 with 4 added to each size pads the content by 2 px on every side.
            Render2D.roundedRect(graphics, -2.0f, -2.0f, expandedW, expandedH, radius, finalBgColor);
        }
    }

    /**
     * Subclasses can override this to hide the background even when backgroundEnabled is true.
     */
    protected boolean shouldShowBackground() {
        return true;
    }

    public HudComponent() {
        this.icon = Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/default.png");
    }

    public HudComponent(Identifier icon) {
        this.icon = icon;
    }

    public int getActiveColor() {
        if (rainbowMode) {
            float speed = 2000.0f;
            // The hue repeats every 2000 ms. For example, a clock at 500 ms past a multiple of
            // 2000 gives hue 0.25.
            float hue = (float) (System.currentTimeMillis() % (int) speed) / speed;
            return Color.HSBtoRGB(hue, 0.8f, 1.0f);
        }
        return textColor;
    }

    public Screen getSettingsScreen(Screen parent) {
        return new HudSettingsScreen(parent, this);
    }

}
