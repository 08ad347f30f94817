/*
 * Builds the block outline screen. It has an enable toggle, hue and saturation sliders for a
 * packed ARGB colour, a thickness slider and a solid-box toggle. Each callback writes the shared
 * config and saves at once. The hue slider keeps the saturation slider's gradient in step, and the
 * chosen hue is kept in a field so a fully desaturated colour does not lose it.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.OutlineConfig;
import org.Lorvovex.HyperClient.Screen.Widget.ColorSlider;

// Outline config — colored block borders, adjust thickness and fill mode

public class OutlineConfigScreen extends Screen {

    private final Screen parent;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;

    private final int totalGridWidth = columns * cardWidth + (columns - 1) * gap;
    private final int totalGridHeight = 251;
    private final int padding = 12;

    /**
     * Filled from addRenderableWidget at 380 so the hue callback can update this slider.
     */
    private ColorSlider saturationSliderField;
    // The hue last chosen, kept because a grey or white colour no longer holds one.
    private float selectedHue;

    public OutlineConfigScreen(Screen parent) {
        super(Component.literal("Block Outline Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        OutlineConfig config = OutlineConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int gridStartX = centerX - (totalGridWidth / 2);
        int bgX1 = gridStartX - padding;

        int bgY1 = centerY - (totalGridHeight / 2);

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;
        int widgetWidth = 200;
        int spacing = 26;

        // Header Toggle & Save
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch(
                panelContentX, panelContentY, widgetWidth, 20,
                Component.literal("Enable Outline"), config.enabled, true,
                btn -> {
                    config.enabled = ((org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch) btn).isEnabled();
                    config.save();
                }
        ));
        panelContentY += spacing;

        // Colors & Thickness & Fill & Save
        float[] hsb = Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
        selectedHue = hsb[0];
        int alpha = (config.color >> 24) & 0xFF;
        // A transparent stored colour becomes opaque, so an outline saved with alpha 0 shows once
        // a slider edits it.
        if (alpha == 0) alpha = 255;
        // A copy is needed because alpha is reassigned at 353, and lambdas may only capture
        // variables that are never reassigned.
        final int finalAlpha = alpha; // effectively final copy

        ColorSlider hueSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20,
                ColorSlider.Type.HUE, hsb[0], val -> {
                    // The hue slider reports a packed RGB int, so the hue is recovered from it
                    // rather than read as a number.
                    float[] extractedHsb = Color.RGBtoHSB((val.intValue() >> 16) & 0xFF, (val.intValue() >> 8) & 0xFF, val.intValue() & 0xFF, null);
                    float newHue = extractedHsb[0];
                    selectedHue = newHue;
                    // Keeps the saturation now stored but forces brightness to 1.0, so a darker
                    // stored colour is brightened by any hue change.
                    float[] currentHsb = Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
                    float currentSaturation = currentHsb[1];
                    int rgb = Color.HSBtoRGB(newHue, currentSaturation, 1.0F);
                    // Packs the kept alpha over the new RGB; 255 with 0x00FF00 gives 0xFF00FF00.
                    config.color = (finalAlpha << 24) | (rgb & 0xFFFFFF);
                    config.save();
                    // Null until 380 runs, because this slider is created first.
                    if (saturationSliderField != null) {
                        saturationSliderField.updateBaseHue(newHue);
                    }
                });
        this.addRenderableWidget(hueSlider);
        panelContentY += spacing;

        ColorSlider saturationSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20,
                ColorSlider.Type.SATURATION, hsb[1], val -> {
                    float newSaturation = val.floatValue();
                    // selectedHue is used because a colour at saturation 0 reports hue 0 when read
                    // back.
                    int rgb = Color.HSBtoRGB(selectedHue, newSaturation, 1.0F);
                    config.color = (finalAlpha << 24) | (rgb & 0xFFFFFF);
                    config.save();
                });
        this.saturationSliderField = this.addRenderableWidget(saturationSlider);
        panelContentY += spacing;

        // Maps thickness 1..10 onto 0..1; a thickness of 2.5 gives 1.5/9, about 0.167.
        double initialThickness = (config.thickness - 1.0) / 9.0;
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkSlider(
                panelContentX, panelContentY, widgetWidth, 20,
                val -> Component.literal(String.format("Thickness: %.1f", 1.0 + val * 9.0)),
                initialThickness,
                val -> {
                    // Stored as an unrounded float; the label rounds to one decimal, so 0.5 shows
                    // and stores 5.5.
                    config.thickness = (float)(1.0 + val * 9.0);
                    config.save();
                }
        ));
        panelContentY += spacing;

        // Fill Full Box Toggle
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch(
                panelContentX, panelContentY, widgetWidth, 20,
                Component.literal("Solid Box Mode"), config.fullBlock, true,
                btn -> {
                    // Reads the switch's own state, so the stored flag always matches what the
                    // toggle shows.
                    config.fullBlock = ((org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch) btn).isEnabled();
                    config.save();
                }
        ));

        // Seeds the saturation gradient with the stored hue, since the callback link only fires on
        // later hue edits.
        saturationSlider.updateBaseHue(hsb[0]);
    }

    @Override
    public void onClose() {
        OutlineConfig.getInstance().save();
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
