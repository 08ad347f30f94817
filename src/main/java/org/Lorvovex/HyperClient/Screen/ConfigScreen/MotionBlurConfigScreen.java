/*
 * Builds a screen with one slider for motion blur strength. The slider edits the shared config,
 * saves on each change, and saves again on close before returning to the parent screen.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.MotionBlurConfig;

// Motion blur config — blur strength slider

public class MotionBlurConfigScreen extends Screen {

    private final Screen parent;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;

    private final int totalGridWidth = columns * cardWidth + (columns - 1) * gap;
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public MotionBlurConfigScreen(Screen parent) {
        super(Component.literal("Motion Blur Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        MotionBlurConfig config = MotionBlurConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int gridStartX = centerX - (totalGridWidth / 2);
        int bgX1 = gridStartX - padding;

        int bgY1 = centerY - (totalGridHeight / 2);

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;

        // Maps the integer strength 1..10 onto the slider's 0..1; a stored 5 gives 4/9, about
        // 0.444.
        double currentVal = (config.blurAmount - 1.0) / 9.0;
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkSlider(
                panelContentX, panelContentY, 200, 20,
                val -> Component.literal(String.format("Blur Strength: %.1f", 1.0 + val * 9.0)),
                currentVal,
                val -> {
                    // The cast truncates, so only the very end of the slider stores 10; 0.99 gives
                    // 9.91, stored as 9.
                    config.blurAmount = (int) (1.0 + val * 9.0);
                    config.save();
                }
        ));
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
        // The callback has already saved, so this save only repeats it before returning to the
        // parent.
        MotionBlurConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }
}
