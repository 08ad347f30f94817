/*
 * Builds a crosshair settings screen: a row of preset buttons, a custom mode switch, size and gap
 * sliders that appear only when custom mode is off, thickness and scale sliders, and a hue and
 * saturation pair for the colour. Every control writes straight into the shared CrosshairConfig
 * instance and saves it. Applying a preset or flipping custom mode calls init again, which clears
 * and rebuilds all widgets from the config. The two colour sliders share selectedHue and
 * saturationSliderField, so the hue slider must be created before the saturation slider, and init
 * sets both fields again on each rebuild.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.CrosshairConfig;
import org.Lorvovex.HyperClient.Screen.Widget.ColorSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;

public class CrosshairConfigScreen extends Screen {
    private final Screen parent;
    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    private final int totalGridWidth = columns * cardWidth + (columns -1) * gap; // 414
    private final int totalGridHeight = 251;
    private final int padding = 12;

    // Need a field to update saturation slider
    private ColorSlider saturationSliderField;
    // The hue last chosen, kept because a grey or white colour no longer holds one.
    private float selectedHue;

    public CrosshairConfigScreen(Screen parent) {
        super(Component.literal("Crosshair Configuration"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init is also called from the preset and custom mode callbacks, so clearing here stops
        // each rebuild from stacking a second copy of every widget.
        this.clearWidgets();

        CrosshairConfig config = CrosshairConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int totalWidth = totalGridWidth + padding * 2;

        int bgX1 = centerX - totalWidth / 2;
        int bgY1 = centerY - totalGridHeight / 2;

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;

        int widgetWidth = 150;
        int spacing = 24;

        int presetX = panelContentX;

        // Presets
        for (CrosshairConfig.Preset preset : CrosshairConfig.Preset.values()) {
            // Each preset button is 60 wide and the next one starts 65 further right, which leaves
            // a 5 pixel gap.
            this.addRenderableWidget(new DarkButton(presetX, panelContentY, 60, 16, Component.literal(preset.name), b -> {
                config.applyPreset(preset);
                // Re-init to update all values
                this.init();
            }));
            presetX += 65;
        }
        panelContentY += spacing + 10;

        // Custom Mode Toggle
        this.addRenderableWidget(new DarkToggleSwitch(panelContentX, panelContentY, widgetWidth, 20, Component.literal("Custom Mode"), config.customMode, true, b -> {
            config.customMode = ((DarkToggleSwitch) b).isEnabled();
            config.save();
            this.init(); // Rebuild to show/hide the size and gap sliders
        }));
        panelContentY += spacing + 10;

        // Basic Size/Gap - only shown while customMode is false
        if (!config.customMode) {
            // Size slider (Range 0-20)
            this.addRenderableWidget(new DarkSlider(panelContentX, panelContentY, widgetWidth, 20, v -> Component.literal(String.format("Size: %.1f", v * 20.0)), config.size / 20f, v -> {
                // The slider gives a value from 0 to 1, which is scaled to 0 to 20; for example
                // 0.25 gives a size of 5.0. The starting position is found the other way, by
                // dividing the stored size by 20.
                config.size = (float) (v * 20.0);
                config.save();
            }));
            panelContentY += spacing;

            // Gap slider (Range 0-15)
            this.addRenderableWidget(new DarkSlider(panelContentX, panelContentY, widgetWidth, 20, v -> Component.literal(String.format("Gap: %.1f", v * 15.0)), config.gap / 15f, v -> {
                // Same mapping with 15 as the top of the range, so 0.5 on the slider stores a gap
                // of 7.5.
                config.gap = (float) (v * 15.0);
                config.save();
            }));
            panelContentY += spacing;
        }

        // Thickness
        this.addRenderableWidget(new DarkSlider(panelContentX, panelContentY, widgetWidth, 20, v -> Component.literal(String.format("Thickness: %.1f", Math.max(0.5, v * 5.0))), config.thickness / 5f, v -> {
            // The value is never stored below 0.5; for example 0.05 on the slider gives 0.25,
            // which is raised to 0.5. The label uses the same floor so it matches what is saved.
            config.thickness = Math.max(0.5f, (float)(v * 5.0));
            config.save();
        }));
        panelContentY += spacing;

        // Scale
        this.addRenderableWidget(new DarkSlider(panelContentX, panelContentY, widgetWidth, 20, v -> Component.literal(String.format("Scale: %.1f", v * 2.5)), config.scale / 2.5f, v -> {
            // Scale maps 0 to 1 onto 0 to 2.5, so the middle of the slider stores 1.25.
            config.scale = (float) (v * 2.5);
            config.save();
        }));
        panelContentY += spacing;

        // Only the red, green and blue bytes are turned into hue, saturation and brightness; alpha
        // is taken apart separately just below.
        float[] hsb = java.awt.Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
        selectedHue = hsb[0];
        int alpha = (config.color >> 24) & 0xFF;
        // A stored alpha of 0 is written back as 255, so a colour saved without an alpha byte
        // comes out fully opaque.
        if (alpha == 0) alpha = 255;

        int colorSpacing = 26;

        // The lambdas below can only capture an effectively final local, so the possibly changed
        // alpha is copied here.
        final int finalAlpha = alpha;

        ColorSlider hueSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20, ColorSlider.Type.HUE, hsb[0], val -> {
            // The hue slider reports a packed RGB colour, not a hue, so the hue is pulled back out
            // of that colour.
            float[] extractedHsb = java.awt.Color.RGBtoHSB((val.intValue() >> 16) & 0xFF, (val.intValue() >> 8) & 0xFF, val.intValue() & 0xFF, null);
            float newHue = extractedHsb[0];
            selectedHue = newHue;

            float[] currentHsb = java.awt.Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
            // Saturation is kept from the current config colour, while brightness is always forced
            // to 1.0; any darker shade in the stored colour is lost on the first hue change.
            float currentSaturation = currentHsb[1];

            int rgb = java.awt.Color.HSBtoRGB(newHue, currentSaturation, 1.0f);
            // The kept alpha goes back in the top byte and the new RGB in the lower three bytes.
            config.color = (finalAlpha << 24) | (rgb & 0xFFFFFF);
            config.save();

            // The field is still null while init is running, because the saturation slider is made
            // after this one.
            if (saturationSliderField != null) {
                saturationSliderField.updateBaseHue(newHue);
            }
        });
        this.addRenderableWidget(hueSlider);
        panelContentY += colorSpacing;

        ColorSlider saturationSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20, ColorSlider.Type.SATURATION, hsb[1], val -> {
            float newSaturation = val.floatValue();

            // Uses selectedHue rather than the config colour's hue, because at saturation 0 the
            // colour becomes white and would report a hue of 0.
            int rgb = java.awt.Color.HSBtoRGB(selectedHue, newSaturation, 1.0f);
            config.color = (finalAlpha << 24) | (rgb & 0xFFFFFF);
            config.save();
        });
        // addRenderableWidget returns the widget it was given, so the field points at the slider
        // now on screen.
        saturationSliderField = this.addRenderableWidget(saturationSlider);

        // Sync initial base hue from RGB
        saturationSlider.updateBaseHue(hsb[0]);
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
        // Saving here as well keeps the file in step even though each control has already saved.
        CrosshairConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }
}
