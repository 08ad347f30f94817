/*
 * Builds a screen that sets the fixed world time held in the shared config. It offers a slider
 * over one full day and three preset buttons. The slider saves on each change. Each preset stores
 * its time, saves, and rebuilds the widgets so the slider shows the new value. Closing saves and
 * returns to the parent screen.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.TimeConfig;

// world time config — set a fixed time

public class TimeConfigScreen extends Screen {

    private final Screen parent;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;

    private final int totalGridWidth = columns * cardWidth + (columns - 1) * gap;
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public TimeConfigScreen(Screen parent) {
        super(Component.literal("Time Changer Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        TimeConfig config = TimeConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int gridStartX = centerX - (totalGridWidth / 2);
        int bgX1 = gridStartX - padding;

        int bgY1 = centerY - (totalGridHeight / 2);

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;
        int widgetWidth = 200;
        int widgetHeight = 20;

        // Time Slider & Save
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkSlider(
                panelContentX, panelContentY, widgetWidth, widgetHeight,
                val -> Component.literal("Time: " + (long)(val * 24000)),
                config.fixedTime / 24000.0,
                newVal -> {
                    // Truncated to whole ticks, so 0.5001 stores 12002.
                    config.fixedTime = (long)(newVal * 24000);
                    config.save();
                }
        ));
        panelContentY += 25;

        // Quick preset buttons & Save
        int buttonW = 60;
        // Presets sit 70 pixels apart (60 wide plus a 10 gap), at offsets 0, 70 and 140.
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX, panelContentY, buttonW, 20, Component.literal("Night"), btn -> {
            updateTime(13000);
        }));
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX + buttonW + 10, panelContentY, buttonW, 20, Component.literal("Noon"), btn -> {
            updateTime(6000);
        }));
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX + (buttonW + 10) * 2, panelContentY, buttonW, 20, Component.literal("Day"), btn -> {
            updateTime(1000);
        }));
    }

    /**
     * The slider only takes its value at creation, so init must rebuild it after the time is set
     * directly.
     */
    private void updateTime(long time) {
        TimeConfig config = TimeConfig.getInstance();
        config.fixedTime = time;
        config.save();
        this.init();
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
        // Slider and preset changes have already been saved; this repeats it before returning to
        // the parent.
        TimeConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }
}
