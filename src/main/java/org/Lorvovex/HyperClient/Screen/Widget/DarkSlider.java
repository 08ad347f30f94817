/*
 * Draws a slider with its label, built by messageFactory, on the left and a 60-pixel track at the
 * right edge. A click inside the widget, or a drag begun with such a click, sets the value from
 * the mouse x, refreshes the label and passes the value to onValueChange. Per-frame progress
 * values fade the thumb's colour on hover and swell it while pressed.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class DarkSlider extends AbstractWidget {

    /**
     * handleInput keeps it within 0 to 1; the constructor stores defaultValue as given.
     */
    private double value;
    /**
     * Protected so a subclass can put in its own handler after construction.
     */
    protected Consumer<Double> onValueChange;
    private Function<Double, Component> messageFactory;

    private final int sliderWidth = 60;

    private float hoverProgress = 0.0f;
    private float clickProgress = 0.0f;
    private boolean isPressed = false;

    public DarkSlider(int x, int y, int width, int height, Function<Double, Component> messageFactory, double defaultValue, Consumer<Double> onValueChange) {
        super(x, y, width, height, messageFactory.apply(defaultValue));
        this.messageFactory = messageFactory;
        this.value = defaultValue;
        this.onValueChange = onValueChange;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mx = event.x();
        double my = event.y();
        boolean isMouseOver = mx >= this.getX() && mx < this.getX() + this.width
                && my >= this.getY() && my < this.getY() + this.height;

        // A click on the label also moves the value, since any x left of the track clamps to 0.
        if (this.active && this.visible && isMouseOver) {
            this.isPressed = true;
            this.handleInput(mx);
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
    protected void onDrag(MouseButtonEvent event, double dx, double dy) {
        // Drags act only after a press on this slider, so one that started elsewhere leaves the
        // value alone.
        if (this.isPressed && this.active) {
            this.handleInput(event.x());
        }
        super.onDrag(event, dx, dy);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        // Losing hover ends the press, so a drag that leaves the widget stops moving the value
        // until it is clicked again.
        if (!this.isHovered()) {
            this.isPressed = false;
        }

        boolean isHoveredOrFocused = (this.isHovered() || this.isFocused()) && this.active;

        // Hover fades in or out by 0.1 a frame, 10 frames end to end; press rises by 0.2 and falls
        // by 0.15.
        hoverProgress = isHoveredOrFocused ? Math.min(1.0f, hoverProgress + 0.1f) : Math.max(0.0f, hoverProgress - 0.1f);
        clickProgress = (this.isPressed && this.active) ? Math.min(1.0f, clickProgress + 0.2f) : Math.max(0.0f, clickProgress - 0.15f);

        int sliderX = this.getX() + this.width - sliderWidth;
        int centerY = this.getY() + this.height / 2;

        graphics.nextStratum();
        float fontSizePx = 9.0f;
        float textY = centerY - (Fonts.fontHeight(fontSizePx) / 2.0f);
        Fonts.drawText(graphics, this.getMessage().getString(), this.getX(), textY, fontSizePx, 0xFFF5F5F7);

        float trackHeight = 2.0f;
        float trackY = centerY - (trackHeight / 2.0f);
        Render2D.roundedRect(graphics, sliderX, trackY, sliderWidth, trackHeight, 1.0f, 0x40000000);

        // The fill and the thumb follow the value: 0.5 fills 30 of the 60 pixels.
        float progressWidth = (float) (value * sliderWidth);
        if (progressWidth > 0) {
            Render2D.roundedRect(graphics, sliderX, trackY, progressWidth, trackHeight, 1.0f, Theme.ACCENT);
        }

        float baseThumbRadius = 4.0f;
        // At full press the radius grows from 4 to 4.8.
        float thumbRadius = baseThumbRadius + (clickProgress * 0.8f);
        float thumbX = sliderX + progressWidth;
        float thumbY = centerY;
        int thumbColor = Theme.lerp(Theme.ACCENT, Theme.ACCENT_HOVER, hoverProgress);

        graphics.pose().pushMatrix();
        // Translating, scaling and translating back scales about the thumb's centre, up to 1.1
        // times, so the thumb swells in place instead of drifting.
        graphics.pose().translate(thumbX, thumbY);
        float scale = 1.0f + (clickProgress * 0.1f);
        graphics.pose().scale(scale, scale);
        graphics.pose().translate(-thumbX, -thumbY);

        Render2D.roundedRect(graphics, thumbX - thumbRadius, thumbY - thumbRadius, thumbRadius * 2f, thumbRadius * 2f, thumbRadius, thumbColor);
        graphics.pose().popMatrix();
    }

    private void handleInput(double mouseX) {
        int sliderX = this.getX() + this.width - sliderWidth;
        // E.g. with the track at x 100, a mouse at 130 gives 0.5, and one at 170 clamps to 1.
        this.value = Mth.clamp((mouseX - sliderX) / sliderWidth, 0.0, 1.0);

        this.setMessage(messageFactory.apply(this.value));

        if (onValueChange != null) onValueChange.accept(this.value);
    }

    public double getValue() { return value; }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        this.defaultButtonNarrationText(output);
    }
}
