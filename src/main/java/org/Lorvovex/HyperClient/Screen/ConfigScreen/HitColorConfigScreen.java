/*
 * Builds a hit colour screen with an enable toggle, hue and saturation sliders and an intensity
 * slider, all editing the shared config. The colour is kept as packed ARGB. Each slider turns its
 * value back into RGB at full brightness and saves at once. The hue slider also pushes the new hue
 * into the saturation slider so its gradient follows. The screen keeps the chosen hue in a field
 * so saturation edits do not lose it.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.HitColorConfig;
import org.Lorvovex.HyperClient.Screen.Widget.ColorSlider;

// hit color config

public class HitColorConfigScreen extends Screen {

    private final Screen parent;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;

    private final int totalGridWidth = columns * cardWidth + (columns - 1) * gap;
    private final int totalGridHeight = 251;
    private final int padding = 12;

    /**
     * Set from the return of addRenderableWidget at 179 so the hue callback can reach the
     * saturation slider.
     */
    private ColorSlider saturationSliderField;
    // The hue last chosen, kept because a grey or white colour no longer holds one.
    private float selectedHue;

    public HitColorConfigScreen(Screen parent) {
        super(Component.literal("Hit Color Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        HitColorConfig config = HitColorConfig.getInstance();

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
                Component.literal("Enable Hit Color"), config.enabled, true,
                btn -> {
                    config.enabled = ((org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch) btn).isEnabled();
                    config.save();
                }
        ));
        panelContentY += spacing;

        // Colors & Sliders & Save
        float[] hsb = Color.RGBtoHSB(config.getRed(), config.getGreen(), config.getBlue(), null);
        selectedHue = hsb[0];
        // A stored alpha of 0 becomes 255, so a colour saved fully transparent turns opaque once a
        // slider writes it. Any other alpha is kept.
        int alpha = (config.getAlpha() == 0) ? 255 : config.getAlpha();

        ColorSlider hueSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20,
                ColorSlider.Type.HUE, hsb[0], val -> {
                    // The hue slider hands back a packed RGB int, not a hue, so the hue is
                    // recovered from it with RGBtoHSB.
                    float[] extractedHsb = Color.RGBtoHSB((val.intValue() >> 16) & 0xFF, (val.intValue() >> 8) & 0xFF, val.intValue() & 0xFF, null);
                    float newHue = extractedHsb[0];
                    selectedHue = newHue;
                    // Saturation is read back from the colour now stored, and brightness is forced
                    // to 1.0, so any darker stored colour is brightened by the first edit.
                    float[] currentHsb = Color.RGBtoHSB(config.getRed(), config.getGreen(), config.getBlue(), null);
                    float currentSaturation = currentHsb[1];
                    int rgb = Color.HSBtoRGB(newHue, currentSaturation, 1.0F);
                    // The alpha goes in the top byte over the 24-bit RGB; alpha 255 with red
                    // 0xFF0000 gives 0xFFFF0000.
                    config.color = (alpha << 24) | (rgb & 0xFFFFFF);
                    config.save();
                    // The field is only assigned at 179, after this slider is built, so it can
                    // still be null here.
                    if (saturationSliderField != null) {
                        saturationSliderField.updateBaseHue(newHue);
                    }
                });
        this.addRenderableWidget(hueSlider);
        panelContentY += spacing;

        ColorSlider saturationSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20,
                ColorSlider.Type.SATURATION, hsb[1], val -> {
                    float newSaturation = val.floatValue();
                    // Uses selectedHue, not the stored colour's hue, because at saturation 0 the
                    // stored colour is white and RGBtoHSB reports hue 0.
                    int rgb = Color.HSBtoRGB(selectedHue, newSaturation, 1.0F);
                    config.color = (alpha << 24) | (rgb & 0xFFFFFF);
                    config.save();
                });
        this.saturationSliderField = this.addRenderableWidget(saturationSlider);
        panelContentY += spacing;

        // Intensity Slider & Save
        double initialIntensity = config.intensity;
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkSlider(
                panelContentX, panelContentY, widgetWidth, 20,
                val -> Component.literal(String.format("Intensity: %.0f%%", val * 100.0)),
                initialIntensity,
                val -> {
                    config.intensity = val.floatValue();
                    config.save();
                }
        ));

        // Gives the saturation slider the stored hue at start, since its callback link only reacts
        // to later hue changes.
        saturationSlider.updateBaseHue(hsb[0]);
    }

    @Override
    public void onClose() {
        HitColorConfig.getInstance().save();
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
