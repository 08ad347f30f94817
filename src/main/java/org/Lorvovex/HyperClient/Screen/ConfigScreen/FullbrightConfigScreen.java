/*
 * Builds a settings screen for the fullbright config with a mod toggle and a brightness slider.
 * Each widget callback writes its value into the shared config instance and saves at once. Closing
 * saves again and returns to the parent screen. Widget positions come from a fixed grid size
 * centred in the window.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FullbrightConfig;

// Fullbright config screen

public class FullbrightConfigScreen extends Screen {

    private final Screen parent;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;

    /**
     * With these constants the grid is 3*130 + 2*12 = 414 pixels wide; only this width and the
     * height below feed the layout.
     */
    private final int totalGridWidth = columns * cardWidth + (columns - 1) * gap;
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public FullbrightConfigScreen(Screen parent) {
        super(Component.literal("Fullbright Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        FullbrightConfig config = FullbrightConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // For a 854-wide window, centerX is 427, gridStartX is 427 - 207 = 220 and bgX1 is 208, so
        // panelContentX at 43 becomes 230.
        int gridStartX = centerX - (totalGridWidth / 2);
        int bgX1 = gridStartX - padding;

        int bgY1 = centerY - (totalGridHeight / 2);

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;

        // Mod Enable Toggle & Save
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch(
                panelContentX, panelContentY, 150, 20,
                Component.literal("Mod Enabled"), config.enabled, true,
                btn -> {
                    config.enabled = ((org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch) btn).isEnabled();
                    config.save();
                }
        ));
        // Moves the next widget 30 pixels down, below the 20-pixel toggle.
        panelContentY += 30;

        // Brightness Slider & Save
        double currentSliderVal = (config.brightnessLevel - 1.0) / 1199.0;
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkSlider(
                panelContentX, panelContentY, 170, 20,
                val -> Component.literal("Brightness: " + (int)(1.0 + val * 1199.0) + "%"),
                currentSliderVal,
                val -> {
                    // Stored unrounded as a double, so the saved level can carry a fraction the
                    // label drops.
                    config.brightnessLevel = 1.0 + val * 1199.0;
                    config.save();
                }
        ));
    }

    @Override
    public void onClose() {
        // Saves on close even though every callback has already saved.
        FullbrightConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
    }
}
