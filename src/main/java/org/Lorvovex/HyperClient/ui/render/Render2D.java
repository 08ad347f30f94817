/*
 * Queues rounded-rectangle fills, outlines and shadows as custom GUI elements, and wraps the GUI
 * scissor stack. Each shape copies the current pose and captures the top scissor rectangle at call
 * time. It is then handed to the GUI render state as a RoundedRectRenderState that uses one of the
 * RenderPipelines. Radii are given in GUI units and converted to window pixels here. Each
 * pushScissor must be matched by a popScissor.
 */
package org.Lorvovex.HyperClient.ui.render;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenRectangle;

import org.jetbrains.annotations.UnknownNullability;
import org.joml.Matrix3x2f;
import org.jspecify.annotations.Nullable;

public final class Render2D {
    private Render2D() {
    }

    /**
     * Clamped to at least 1, so a radius is never scaled down to zero.
     */
    private static int guiScale() {
        return Math.max(1, Minecraft.getInstance().getWindow().getGuiScale());
    }

    /**
     * Returns null when no scissor is active.
     */
    private static @Nullable ScreenRectangle scissor(GuiGraphicsExtractor gg) {
        return gg.scissorStack.peek();
    }

    public static void roundedRect(GuiGraphicsExtractor gg, float x, float y, float w, float h, float radius, int argb) {
        gradientRoundedRect(gg, x, y, w, h, radius, argb, argb);
    }

    public static void gradientRoundedRect(GuiGraphicsExtractor gg, float x, float y, float w, float h, float radius, int topArgb, int bottomArgb) {
        // A radius of 4 at GUI scale 3 becomes 12 pixels. Copying the pose keeps later pose
        // changes from moving an element that is already queued.
        float rPx = radius * guiScale();
        gg.guiRenderState.addGuiElement(new RoundedRectRenderState(RenderPipelines.ROUNDED_FILL, new Matrix3x2f(gg.pose()), x, y, x + w, y + h, rPx, 1F, 1F, topArgb, bottomArgb, scissor(gg)));
    }

    public static void roundedRectOutline(@UnknownNullability GuiGraphicsExtractor gg, float x, float y, float w, float h, float radius, int argb) {
        float rPx = radius * guiScale();
        gg.guiRenderState.addGuiElement(new RoundedRectRenderState(RenderPipelines.ROUNDED_OUTLINE, new Matrix3x2f(gg.pose()), x, y, x + w, y + h, rPx, 1F, 1F, argb, argb, scissor(gg)));
    }

    /**
     * The quad is grown by spread on each side. The UV ratio, such as (50 + 10) / 50 = 1.2 for a
     * width of 100 and a spread of 10, keeps the original edges at UV ±1. Zero or negative sizes
     * return early, which avoids dividing by zero.
     */
    public static void roundedRectShadow(GuiGraphicsExtractor gg, float x, float y, float w, float h, float radius, int argb, float spread) {
        float halfW = w / 2F;
        float halfH = h / 2F;
        if (halfW <= 0F || halfH <= 0F) {
            return;
        }
        float rPx = radius * guiScale();
        float uvX = (halfW + spread) / halfW;
        float uvY = (halfH + spread) / halfH;
        gg.guiRenderState.addGuiElement(new RoundedRectRenderState(RenderPipelines.ROUNDED_SHADOW, new Matrix3x2f(gg.pose()), x - spread, y - spread, x + w + spread, y + h + spread, rPx, uvX, uvY, argb, argb, scissor(gg)));
    }

    public static void pushScissor(GuiGraphicsExtractor gg, float x, float y, float w, float h) {
        // Floor and ceil widen fractional edges, so x 10.5 with width 20 becomes the range 10 to
        // 31 and nothing partly covered is clipped.
        gg.enableScissor((int) Math.floor(x), (int) Math.floor(y), (int) Math.ceil(x + w), (int) Math.ceil(y + h));
    }

    public static void popScissor(GuiGraphicsExtractor gg) {
        gg.disableScissor();
    }
}
