/*
 * Builds a fog settings screen with a switch for custom fog, an intensity slider and a hue and
 * saturation pair for the fog colour. Each control writes straight into the shared FogConfig
 * instance and saves it. The hue slider records the chosen hue in selectedHue and recolours the
 * saturation slider through saturationSliderField. The saturation slider then builds its colour
 * from that hue, so the hue slider has to be created first.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import java.awt.Color;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.FogConfig;
import org.Lorvovex.HyperClient.Screen.Widget.ColorSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;

public class FogConfigScreen extends Screen {
    private final Screen parent;
    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    private final int totalGridWidth = columns * cardWidth + (columns -1) * gap; // 414
    private final int totalGridHeight = 251;
    private final int padding = 12;

    // Field to update saturation slider
    private ColorSlider saturationSliderField;
    // The hue last chosen, kept because a grey or white colour no longer holds one.
    private float selectedHue;

    public FogConfigScreen(Screen parent) {
        super(Component.literal("Fog Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();

        FogConfig config = FogConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int totalWidth = totalGridWidth + padding * 2;

        int bgX1 = centerX - totalWidth / 2;
        int bgY1 = centerY - totalGridHeight / 2;

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;

        // Controls are 200 wide and placed 26 apart, which is wider and looser than on the
        // crosshair screen.
        int widgetWidth = 200;
        int spacing = 26;

        // Main Toggle
        this.addRenderableWidget(new DarkToggleSwitch(panelContentX, panelContentY, widgetWidth, 20, Component.literal("Enable Custom Fog"), config.enabled, true, b -> {
            config.enabled = ((DarkToggleSwitch) b).isEnabled();
            config.save();
        }));
        panelContentY += spacing;

        // Intensity Slider
        double initialIntensity = config.fogIntensity / 5.0;
        // The slider's 0 to 1 range is scaled to an intensity of 0 to 5; a stored 2.5 opens the
        // slider at 0.5, and moving it to 0.3 stores 1.5.
        this.addRenderableWidget(new DarkSlider(panelContentX, panelContentY, widgetWidth, 20, val -> Component.literal(String.format("Fog Intensity: %.1f", val * 5.0)), initialIntensity, val -> {
            config.fogIntensity = (float) (val * 5.0);
            config.save();
        }));
        panelContentY += spacing;

        // Color Sliders
        float[] hsb = java.awt.Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
        selectedHue = hsb[0];

        ColorSlider hueSlider = new ColorSlider(panelContentX, panelContentY, widgetWidth, 20, ColorSlider.Type.HUE, hsb[0], val -> {
            // The hue slider reports a packed RGB colour, so the hue is taken back out of it.
            float[] extractedHsb = java.awt.Color.RGBtoHSB((val.intValue() >> 16) & 0xFF, (val.intValue() >> 8) & 0xFF, val.intValue() & 0xFF, null);
            float newHue = extractedHsb[0];
            selectedHue = newHue;

            float[] currentHsb = java.awt.Color.RGBtoHSB((config.color >> 16) & 0xFF, (config.color >> 8) & 0xFF, config.color & 0xFF, null);
            // Saturation comes from the current fog colour, and brightness is always set to 1.0.
            float currentSaturation = currentHsb[1];

            // HSBtoRGB always sets the top byte to 0xFF, so the stored fog colour is always fully
            // opaque and no earlier alpha is kept.
            config.color = java.awt.Color.HSBtoRGB(newHue, currentSaturation, 1.0f);
            config.save();

            // The field is still null until the saturation slider below has been added.
            if (saturationSliderField != null) {
                saturationSliderField.updateBaseHue(newHue);
            }
        });
        this.addRenderableWidget(hueSlider);

        // Placed 24 below the hue slider without moving panelContentY, so any control added after
        // it would have to allow for that offset itself.
        ColorSlider saturationSlider = new ColorSlider(panelContentX, panelContentY + 24, widgetWidth, 20, ColorSlider.Type.SATURATION, hsb[1], val -> {
            float newSaturation = val.floatValue();

            // Uses selectedHue because a saturation of 0 gives a grey that no longer holds the
            // chosen hue.
            config.color = java.awt.Color.HSBtoRGB(selectedHue, newSaturation, 1.0f);
            config.save();
        });
        saturationSliderField = this.addRenderableWidget(saturationSlider);

        // Sync initial base hue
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
        // Saves once more on close, even though each control has already saved.
        FogConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }
}
