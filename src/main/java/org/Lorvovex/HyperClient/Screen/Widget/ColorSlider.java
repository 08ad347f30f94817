/*
 * Reuses DarkSlider's mouse handling for a colour picker but draws its own track. A hue slider's
 * track is a grayscale ramp over its first tenth and the full spectrum after. A saturation slider
 * paints a ramp built from a hue position given through updateBaseHue. The caller's callback is
 * wrapped: a hue position is turned into a packed ARGB colour, while a saturation position passes
 * through unchanged.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;

public class ColorSlider extends DarkSlider {

    public enum Type {
        HUE("Hue Selection"),
        SATURATION("Saturation Selection");

        /**
         * Used as the fixed label; the message factory ignores the value, so the label never
         * changes.
         */
        private final String displayName;
        Type(String displayName) {
            this.displayName = displayName;
        }
    }

    private final Type sliderType;
    private final Consumer<Double> originalCallback;
    /**
     * A raw hue-slider position, 0 to 1 with the same grayscale tenth, used only to paint the
     * saturation track.
     */
    private float parentHueSliderValue = 0.5f;

    public ColorSlider(int x, int y, int width, int height, Type sliderType, double defaultValue, Consumer<Double> onValueChange) {
        // The wrapper can't go to super, because this can't be used before super returns; a no-op
        // goes in, and the field is swapped right after.
        super(x, y, width, height, (val) -> Component.literal(sliderType.displayName), defaultValue, (val) -> {});
        this.sliderType = sliderType;
        this.originalCallback = onValueChange;
        this.onValueChange = this::handleValueChange;
    }

    public void updateBaseHue(float rawHueSliderValue) {
        this.parentHueSliderValue = rawHueSliderValue;
    }

    private void handleValueChange(Double val) {
        if (sliderType == Type.HUE) {
            // The first tenth of the track is a grayscale ramp, the rest is the hue spectrum
            int color;
            if (val < 0.1) {
                // E.g. 0.05 gives brightness 0.5, a mid gray, and 0 gives black.
                float brightness = (float) (val / 0.1);
                color = java.awt.Color.HSBtoRGB(0.0f, 0.0f, brightness);
            } else {
                // E.g. 0.55 gives hue 0.5, cyan; 0.1 and 1.0 both give red.
                float hue = (float) ((val - 0.1) / 0.9);
                color = java.awt.Color.HSBtoRGB(hue, 1.0f, 1.0f);
            }
            // HSBtoRGB sets the alpha byte to 0xFF, so the int is negative (red is -65536), and it
            // reaches the callback as that number in a double.
            originalCallback.accept((double) color);
        } else {
            originalCallback.accept(val);
        }
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int sliderWidth = 60;
        int sliderX = this.getX() + this.width - sliderWidth;
        int centerY = this.getY() + this.height / 2;

        graphics.nextStratum();
        float fontSizePx = 9.0f;
        float textY = centerY - (Fonts.fontHeight(fontSizePx) / 2.0f);
        Fonts.drawText(graphics, this.getMessage().getString(), this.getX(), textY, fontSizePx, 0xFFF5F5F7);

        int trackHeight = 4;
        float trackY = centerY - (trackHeight / 2.0f);
        float radius = trackHeight / 2.0f;

        Render2D.roundedRect(graphics, sliderX, trackY, sliderWidth, trackHeight, radius, 0xFF000000);

        if (sliderType == Type.HUE) {
            // On the 60-pixel track this gives 6 gray columns and 54 spectrum columns, each one
            // pixel wide, matching the 0.1 split in handleValueChange.
            int grayWidth = (int)(sliderWidth * 0.1);
            for (int i = 0; i < grayWidth; i++) {
                float brightness = (float) i / (float) grayWidth;
                int gray = (int) (brightness * 255);
                int color = (255 << 24) | (gray << 16) | (gray << 8) | gray;
                graphics.fill(sliderX + i, (int) trackY, sliderX + i + 1, (int) (trackY + trackHeight), color);
            }
            int rainbowWidth = sliderWidth - grayWidth;
            for (int i = 0; i < rainbowWidth; i++) {
                float hue = (float) i / (float) rainbowWidth;
                int color = java.awt.Color.HSBtoRGB(hue, 1.0f, 1.0f);
                graphics.fill(sliderX + grayWidth + i, (int) trackY, sliderX + grayWidth + i + 1, (int) (trackY + trackHeight), color | (255 << 24));
            }
        } else {
            for (int i = 0; i < sliderWidth; i++) {
                float saturation = (float) i / (float) sliderWidth;
                int color;

                // For a gray pick the ramp runs from white at the left toward the picked gray: a
                // parent position of 0.05 gives brightness from 1 down to just above 0.5.
                if (parentHueSliderValue < 0.1f) {
                    float maxBrightness = parentHueSliderValue / 0.1f;

                    float currentBrightness = 1.0f - (saturation * (1.0f - maxBrightness));
                    color = java.awt.Color.HSBtoRGB(0.0f, 0.0f, currentBrightness);
                } else {
                    float hue = (parentHueSliderValue - 0.1f) / 0.9f;
                    color = java.awt.Color.HSBtoRGB(hue, saturation, 1.0f);
                }

                graphics.fill(sliderX + i, (int) trackY, sliderX + i + 1, (int) (trackY + trackHeight), color | (255 << 24));
            }
        }

        Render2D.roundedRectOutline(graphics, sliderX, trackY, sliderWidth, trackHeight, radius, 0x21FFFFFF);

        int thumbSize = 8;
        // The thumb travels 52 pixels, the track less the thumb's own width, so at value 1 its
        // right edge meets the end of the track.
        int thumbX = sliderX + (int)(this.getValue() * (sliderWidth - thumbSize));
        Render2D.roundedRect(graphics, thumbX, centerY - (thumbSize / 2), thumbSize, thumbSize, thumbSize / 2.0f, 0xFFFFFFFF);
        Render2D.roundedRectOutline(graphics, thumbX, centerY - (thumbSize / 2), thumbSize, thumbSize, thumbSize / 2.0f, 0xFF000000);
    }
}
