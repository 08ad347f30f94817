/*
 * Builds a screen whose sliders write zoom settings straight into FeatherConfig's static fields
 * while they are dragged; those fields are saved only when the screen closes.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;

public class ZoomConfigScreen extends Screen {

    private final Screen parent;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    private final int totalGridWidth = (columns * cardWidth) + ((columns - 1) * gap);
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public ZoomConfigScreen(Screen parent) {
        super(Component.literal("Zoom Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int totalBoxWidth = totalGridWidth + (padding * 2);
        int bgX1 = centerX - (totalBoxWidth / 2);
        int bgY1 = centerY - (totalGridHeight / 2);

        // Centres the same panel as the UHC screen: 438 wide and 251 tall, with controls 22 in
        // from the left and 45 down from the top.
        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;

        int widgetWidth = 200;

        int widgetHeight = 20;

        // Positions 0 to 1 map to intensities 1 to 10 as val * 9 + 1, and the start position
        // inverts that, so an intensity of 4 sits a third of the way along and reads "4.0".
        addRenderableWidget(new DarkSlider(
                panelContentX, panelContentY, widgetWidth, widgetHeight,
                val -> {
                    float displayVal = (float) (val * 9.0 + 1.0);
                    return Component.literal("Zoom Intensity: " + String.format("%.1f", displayVal));
                },
                (FeatherConfig.zoomIntensity - 1.0f) / 9.0,
                val -> FeatherConfig.zoomIntensity = (float) (val * 9.0 + 1.0)
        ));

        // The duration is stored as the position itself and labelled as a truncated percent. The
        // write is floored at 0.01, so dragging to the far left shows "0%" but stores 0.01, and
        // the thumb next starts from 0.01.
        addRenderableWidget(new DarkSlider(
                panelContentX, panelContentY + 30, widgetWidth, widgetHeight,
                val -> Component.literal("Zoom Speed: " + (int)(val * 100) + "%"),
                FeatherConfig.zoomDuration,
                val -> FeatherConfig.zoomDuration = (float) Math.max(0.01, val)
        ));

        addRenderableWidget(new DarkToggleSwitch(
                panelContentX, panelContentY + 60, widgetWidth, widgetHeight, Component.literal("Fast Zoom"), false, true, button -> {

        }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {

    }

    @Override
    public void onClose() {
        // These fields reach storage only through this call.
        FeatherConfig.save();
        this.minecraft.setScreenAndShow(parent);
    }
}
