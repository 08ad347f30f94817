/*
 * Settings screen with two switches that turn the FeatherConfig title-screen and pause-screen
 * options on or off, plus a Back button. Each switch copies its new state into the static config
 * field and saves at once, so nothing waits for Back. Back goes through onClose, which reopens the
 * screen that created this one.
 */
package org.Lorvovex.HyperClient.Screen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;

public class ScreenSwitcherScreen extends Screen {
    private final Screen parent;

    public ScreenSwitcherScreen(Screen parent) {
        super(Component.literal("Screen Switcher"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int cy = this.height / 2;
        int bw = 100;
        int bh = 20;
        int gap = 10;

        // The two switches sit on either side of the vertical centre, each gap away from it. With
        // height 240, cy is 120, so the first is at y 90 and the second at y 130. Back then lands
        // at 120 + 20 + 30 = 170.
        addRenderableWidget(new DarkToggleSwitch(cx - bw/2, cy - bh - gap, bw, bh,
                Component.literal("Title Screen"), FeatherConfig.useFeatherTitleScreen, true, btn -> {
            FeatherConfig.useFeatherTitleScreen = ((DarkToggleSwitch)btn).isEnabled();
            FeatherConfig.save();
        }));

        addRenderableWidget(new DarkToggleSwitch(cx - bw/2, cy + gap, bw, bh,
                Component.literal("Pause Screen"), FeatherConfig.useFeatherPauseScreen, true, btn -> {
            FeatherConfig.useFeatherPauseScreen = ((DarkToggleSwitch)btn).isEnabled();
            FeatherConfig.save();
        }));

        addRenderableWidget(new DarkButton(cx - 60, cy + bh + gap * 3, 120, bh, Component.literal("Back"), btn -> onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        graphics.nextStratum();
        // The dim overlay is filled before super draws the widgets, so the switches and button
        // stay on top of it.
        graphics.fill(0, 0, this.width, this.height, 0xAA000000);

        graphics.centeredText(this.font, Component.literal("Screen Switcher"), this.width / 2, this.height / 2 - 50, 0xFFAAAAAA);

        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void onClose() {
        // parent is the screen that opened this one, so closing returns there.
        minecraft.setScreenAndShow(parent);
    }
}
