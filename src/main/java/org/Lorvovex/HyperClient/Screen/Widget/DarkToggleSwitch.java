/*
 * Draws an animated on/off switch button with an optional label to its left. A left click inside
 * the bounds flips the enabled flag and fires the press callback. Each render frame then eases
 * animationPos toward the flag and ramps the hover and press progress values. These three values
 * blend the track colours, slide the thumb, crossfade a tick icon with a dash, and shrink the
 * switch slightly. isPressed is set by mouseClicked and cleared on release or when the pointer
 * leaves, so the squish lasts only while the button is held over the switch.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class DarkToggleSwitch extends Button {

    /**
     * Tick texture drawn on the thumb once the switch is more than 0.4 of the way on.
     */
    private static final Identifier TICK_ICON =
            Identifier.fromNamespaceAndPath("hyperclient", "tick.png");

    private boolean enabled;
    /**
     * Eased switch position from 0 (off) to 1 (on); it starts at the end matching the initial
     * state, so no slide plays on first display.
     */
    private float animationPos;
    private boolean showLabel;

    /**
     * Hover and press ramps in 0..1, advanced once per rendered frame, so their speed follows the
     * frame rate.
     */
    private float hoverProgress = 0.0f;
    private float clickProgress = 0.0f;
    private boolean isPressed = false;

    public DarkToggleSwitch(int x, int y, int width, int height, Component message, boolean initialState, boolean showLabel, OnPress onPress) {
        super(x, y, width, height, message, onPress, DEFAULT_NARRATION);
        this.enabled = initialState;
        this.showLabel = showLabel;
        this.animationPos = initialState ? 1.0f : 0.0f;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        // Half-open bounds test: a click at exactly x + width or y + height is outside.
        boolean isMouseOver = mx >= this.getX() && mx < this.getX() + this.width && my >= this.getY() && my < this.getY() + this.height;

        if (this.active && this.visible && isMouseOver && event.button() == 0) {
            this.isPressed = true;
            // Only the left button flips the state, before onPress runs, so a callback reading
            // isEnabled() sees the new value.
            this.enabled = !this.enabled;
            this.onPress(null);
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        this.isPressed = false;
        return super.mouseReleased(event);
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        // Moving the pointer off the switch cancels the press squish even while the button is
        // still held.
        if (!this.isHovered()) {
            this.isPressed = false;
        }

        float target = enabled ? 1.0f : 0.0f;
        // Moves 30% of the remaining distance each frame: switching on from 0 reads 0.3, 0.51,
        // 0.657, approaching 1 without landing on it exactly.
        animationPos += (target - animationPos) * 0.3f;

        // Steps of 0.1 give full hover after 10 frames; the press ramps up in 5 frames at 0.2 and
        // decays in about 7 at 0.15.
        this.hoverProgress = (this.isHovered() && this.active)
                ? Math.min(1.0f, this.hoverProgress + 0.1f)
                : Math.max(0.0f, this.hoverProgress - 0.1f);

        this.clickProgress = (this.isPressed && this.active)
                ? Math.min(1.0f, this.clickProgress + 0.2f)
                : Math.max(0.0f, this.clickProgress - 0.15f);

        int centerY = this.getY() + this.height / 2;
        float fontSizePx = 8.5f;

        int toggleX = this.getX();
        if (this.showLabel) {
            float labelWidth = Fonts.textWidth(this.getMessage().getString(), fontSizePx);
            int gap = 10;
            // The switch moves right by the label's width plus a 10 px gap, so the widget's x
            // marks the label start, not the track.
            toggleX = this.getX() + (int) labelWidth + gap;

            graphics.nextStratum();
            float textY = centerY - Fonts.fontHeight(fontSizePx) / 2.0f;
            Fonts.drawText(
                    graphics,
                    this.getMessage().getString(),
                    this.getX(),
                    textY,
                    fontSizePx,
                    0xFFF5F5F7
            );
        }

        // The track is a fixed 36 by 20 px whatever the widget's own width and height, centred
        // vertically on the widget's middle.
        int toggleWidth = 36;
        int toggleHeight = 20;
        int toggleY = centerY - toggleHeight / 2;

        graphics.pose().pushMatrix();

        // Squish/scale the widget from its center when clicked
        float transformCenterX = toggleX + toggleWidth / 2.0f;
        float transformCenterY = toggleY + toggleHeight / 2.0f;
        // At full press the switch is scaled to 0.94 around its centre.
        float scale = 1.0f - this.clickProgress * 0.06f;

        graphics.pose().translate(transformCenterX, transformCenterY);
        graphics.pose().scale(scale, scale);
        graphics.pose().translate(-transformCenterX, -transformCenterY);

        int baseTrackColor = Theme.lerp(0x40000000, Theme.ACCENT, animationPos);
        int hoverTrackColor = Theme.lerp(0xB3141418, Theme.ACCENT_HOVER, animationPos);
        // Two-step blend: animationPos picks between the off and on colours, then hoverProgress
        // moves from the resting pair to the hover pair.
        int trackColor = Theme.lerp(baseTrackColor, hoverTrackColor, this.hoverProgress);

        int baseStrokeColor = Theme.lerp(0x21FFFFFF, Theme.ACCENT_HOVER, animationPos);
        int hoverStrokeColor = Theme.lerp(0x4DFFFFFF, Theme.ACCENT, animationPos);
        int strokeColor = Theme.lerp(baseStrokeColor, hoverStrokeColor, this.hoverProgress);

        Render2D.roundedRect(graphics, toggleX, toggleY, toggleWidth, toggleHeight, toggleHeight / 2.0f, trackColor);
        Render2D.roundedRectOutline(graphics, toggleX, toggleY, toggleWidth, toggleHeight, toggleHeight / 2.0f, strokeColor);

        float thumbRadius = (toggleHeight - 4) / 2.0f;
        // With radius 8 the thumb centre runs from toggleX + 10 when off to toggleX + 26 when on
        // (10 + 16 × animationPos), leaving a 2 px margin inside the track on each side.
        float thumbX = toggleX + 2 + thumbRadius + (toggleWidth - 4 - thumbRadius * 2.0f) * animationPos;
        float thumbY = centerY;

        // The knob fades from white when off to black when on.
        int knobBgColor = Theme.lerp(0xFFFFFFFF, 0xFF000000, animationPos);
        Render2D.roundedRect(graphics, thumbX - thumbRadius, thumbY - thumbRadius, thumbRadius * 2.0f, thumbRadius * 2.0f, thumbRadius, knobBgColor);

        int iconSize = 11;
        if (animationPos > 0.4f) {
            int iconX = Math.round(thumbX - iconSize / 2.0f);
            int iconY = Math.round(thumbY - iconSize / 2.0f);
            // Tick opacity is 0 at 0.4, about half (127) at 0.6 and full from 0.8 upward.
            float alphaProgress = Math.min(1.0f, Math.max(0.0f, (animationPos - 0.4f) * 2.5f));
            int alpha = (int) (alphaProgress * 255.0f);
            int iconColor = (alpha << 24) | 0xFFFFFF;

            graphics.blit(
                    RenderPipelines.GUI_TEXTURED,
                    TICK_ICON,
                    iconX,
                    iconY,
                    0.0F,
                    0.0F,
                    iconSize,
                    iconSize,
                    iconSize,
                    iconSize,
                    iconColor
            );
        }

        // The dash fades the other way, full at or below 0.2 and gone at 0.6; between 0.4 and 0.6
        // both symbols are drawn and crossfade.
        if (animationPos < 0.6f) {
            float symbolFontSizePx = 8.0f;
            float symbolY = thumbY - Fonts.fontHeight(symbolFontSizePx) / 2.0f;
            float alphaProgress = Math.min(1.0f, Math.max(0.0f, (0.6f - animationPos) * 2.5f));
            int alpha = (int) (alphaProgress * 255.0f);
            // The dash reuses the track's RGB with its own alpha.
            int symbolColor = (alpha << 24) | (trackColor & 0x00FFFFFF);
            Fonts.drawCentered(
                    graphics,
                    "-",
                    thumbX,
                    symbolY,
                    symbolFontSizePx,
                    symbolColor
            );
        }

        // Restores the matrix pushed before the scale so later drawing is not squished.
        graphics.pose().popMatrix();
    }

    public boolean isEnabled() {
        return enabled;
    }
}
