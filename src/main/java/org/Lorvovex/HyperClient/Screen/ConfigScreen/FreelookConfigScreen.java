/*
 * Shows freelook settings: a switch for toggle mode and a sensitivity slider, both of which work
 * through static members of FreelookConfig. The switch writes the static flag directly, and the
 * slider goes through getSliderValue and setSensitivityFromSlider. Neither control saves anything;
 * only closing the screen writes the settings.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FreelookConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;

public class FreelookConfigScreen extends Screen {
    private final Screen parent;
    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    private final int totalGridWidth = columns * cardWidth + (columns -1) * gap; // 414
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public FreelookConfigScreen(Screen parent) {
        super(Component.literal("Freelook Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Clearing first stops a resize, which runs init again, from adding each control twice.
        this.clearWidgets();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int totalWidth = totalGridWidth + padding * 2;

        int bgX1 = centerX - totalWidth / 2;
        int bgY1 = centerY - totalGridHeight / 2;


        int panelContentX = bgX1 + padding + 10;

        int panelContentY = bgY1 + 40 + 5;

        // The flip only changes the field in memory; it is written to disk when onClose calls
        // FreelookConfig.save.
        this.addRenderableWidget(new DarkToggleSwitch(panelContentX, panelContentY, 200, 20,
                Component.literal("Toggle Mode"),
                FreelookConfig.toggleMode, true,
                button -> FreelookConfig.toggleMode = ((DarkToggleSwitch) button).isEnabled()));

        // Placed 30 below the switch and narrower, at 150 wide.
        this.addRenderableWidget(new DarkSlider(panelContentX, panelContentY + 30, 150, 20,
                val -> {
                    // The percentage is cut off rather than rounded, so a slider value of 0.456
                    // reads as 45%.
                    int percent = (int) (val*100);
                    return Component.literal("Sensitivity: " + percent + "%");
                },
                FreelookConfig.getSliderValue(),
                val -> FreelookConfig.setSensitivityFromSlider(val)));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        // No blur behind this screen
    }

    @Override
    public void onClose() {
        // Leaving the screen in any way that skips onClose would leave these changes unsaved.
        FreelookConfig.save();
        this.minecraft.setScreenAndShow(parent);
    }
}
