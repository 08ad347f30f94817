/*
 * Draws and measures text in three fonts from the hyperclient namespace, at any pixel size. Each
 * string is wrapped in a component styled with the chosen font, and a null font id falls back to
 * REGULAR. Size is handled by scaling the pose relative to a 9-pixel base height rather than by
 * choosing a glyph size. Drawing and measuring share scaleFor, so a measured width matches what
 * drawText produces at the same size and font.
 */
package org.Lorvovex.HyperClient.ui.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fStack;

public final class Fonts {
    public static final Identifier REGULAR = Identifier.fromNamespaceAndPath("hyperclient", "inter");
    public static final Identifier MEDIUM = Identifier.fromNamespaceAndPath("hyperclient", "inter_medium");
    public static final Identifier BOLD = Identifier.fromNamespaceAndPath("hyperclient", "inter_bold");

    /**
     * Font height in pixels at a scale of 1.
     */
    private static final float BASE_HEIGHT = 9.0F;

    private Fonts() {
    }

    private static Font font() {
        return Minecraft.getInstance().font;
    }

    public static MutableComponent styled(String text, @Nullable Identifier fontId) {
        Identifier targetFont = fontId != null ? fontId : REGULAR;
        return Component.literal(text).setStyle(Style.EMPTY.withFont(new FontDescription.Resource(targetFont)));
    }

    /**
     * Gives the pose scale that turns the base height into sizePx; for example, 18 px gives 2.0
     * and 4.5 px gives 0.5.
     */
    public static float scaleFor(float sizePx) {
        return sizePx / BASE_HEIGHT;
    }

    /**
     * Translates to (x, y) first and then scales, so the glyphs grow from the text's top-left
     * corner instead of moving away from it. Push and pop keep the scale from leaking into later
     * drawing.
     */
    public static void drawText(GuiGraphicsExtractor gg, String text, float x, float y, float sizePx, int argb, @Nullable Identifier fontId, boolean shadow) {
        Identifier targetFont = fontId != null ? fontId : REGULAR;
        float scale = scaleFor(sizePx);
        MutableComponent component = styled(text, targetFont);

        Matrix3x2fStack pose = gg.pose();
        pose.pushMatrix();
        pose.translate(x, y);
        // A size of exactly 9 px gives scale 1, so no scale is applied.
        if (scale != 1.0F) {
            pose.scale(scale, scale);
        }
        // Text coordinates in the base (unscaled) pixel space
        gg.text(font(), component, 0, 0, argb, shadow);
        pose.popMatrix();
    }

    public static void drawText(GuiGraphicsExtractor gg, String text, float x, float y, float sizePx, int argb, Identifier fontId) {
        drawText(gg, text, x, y, sizePx, argb, fontId, false);
    }

    public static void drawText(GuiGraphicsExtractor gg, String text, float x, float y, float sizePx, int argb) {
        drawText(gg, text, x, y, sizePx, argb, REGULAR, false);
    }

    /**
     * Measures the width with the same size and font that drawText will use. With centerX 100 and
     * a measured width of 60, the text starts at x 70.
     */
    public static void drawCentered(GuiGraphicsExtractor gg, String text, float centerX, float y, float sizePx, int argb, @Nullable Identifier fontId, boolean shadow) {
        float width = textWidth(text, sizePx, fontId);
        drawText(gg, text, centerX - width / 2F, y, sizePx, argb, fontId, shadow);
    }

    public static void drawCentered(GuiGraphicsExtractor gg, String text, float centerX, float y, float sizePx, int argb, Identifier fontId) {
        drawCentered(gg, text, centerX, y, sizePx, argb, fontId, false);
    }

    public static void drawCentered(GuiGraphicsExtractor gg, String text, float centerX, float y, float sizePx, int argb) {
        drawCentered(gg, text, centerX, y, sizePx, argb, REGULAR, false);
    }

    /**
     * The font's width is in base pixels and is multiplied by the same scale as drawing. A base
     * width of 30 at 18 px gives 60.
     */
    public static float textWidth(String text, float sizePx, @Nullable Identifier fontId) {
        return font().width(styled(text, (fontId != null) ? fontId : REGULAR)) * scaleFor(sizePx);
    }

    public static float textWidth(String text, float sizePx) {
        return textWidth(text, sizePx, REGULAR);
    }

    /**
     * This always equals sizePx, because the 9 in BASE_HEIGHT cancels the 9 in scaleFor.
     */
    public static float fontHeight(float sizePx) {
        return BASE_HEIGHT * scaleFor(sizePx);
    }

    public static float getWidth(String text, float size, Identifier fontId) {
        return textWidth(text, size, fontId);
    }
}
