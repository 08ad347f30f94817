/*
 * Draws a plain loading overlay in place of the vanilla one: a black screen with a centered
 * rounded progress bar. Once fade-out starts, both fade together over one second, and the overlay
 * is then removed. The original render is cancelled on every frame this handler draws.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.LoadingOverlay;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LoadingOverlay.class)
public abstract class MixinLoadingOverlay {

    @Shadow private float currentProgress;
    @Shadow @Final private ReloadInstance reload;
    @Shadow private long fadeOutStart;
    @Shadow private long fadeInStart;
    @Shadow @Final private boolean fadeIn;

    private static final Identifier LOGO_TEXTURE =
            Identifier.fromNamespaceAndPath("feather_legacy", "hyperclient/logo.png");

    private static final int BAR_WIDTH    = 180;
    private static final int BAR_HEIGHT   = 4;
    private static final int BAR_RADIUS   = 2;
    private static final int BAR_Y_OFFSET = 40;

    @Inject(method = "extractRenderState", at = @At("HEAD"), cancellable = true)
    private void overrideEverything(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        long now = Util.getMillis();
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();

        // While a fade-in has not yet begun, the handler returns without cancelling, so the
        // original method renders that frame.
        if (this.fadeIn && this.fadeInStart == -1L) return;

        float fadeAlpha = 1.0F;
        if (this.fadeOutStart > -1L) {
            // Alpha falls linearly with the time since fade-out began: 250 ms in gives 0.75, so
            // the color alpha is 191.
            fadeAlpha = 1.0F - Mth.clamp((float)(now - this.fadeOutStart) / 1000.0F, 0.0F, 1.0F);
            // Once the fade has lasted a full second the overlay is removed, so the original
            // method never draws its own background over the faded screen.
            if (now - this.fadeOutStart >= 1000L) {
                Minecraft.getInstance().gui.setOverlay(null);
                ci.cancel();
                return;
            }
        }

        float actualProgress = this.reload.getActualProgress();
        // Each frame moves the shown progress 5% of the way to the real value; going from 0.0
        // toward 1.0 it reads 0.05, then 0.0975.
        this.currentProgress = Mth.clamp(this.currentProgress * 0.95F + actualProgress * 0.05F, 0.0F, 1.0F);

        int alpha = Math.round(fadeAlpha * 255.0F);

        graphics.fill(0, 0, width, height, (alpha << 24) | 0x000000);

        // On a 320-wide GUI the 180-wide bar starts at x 70, and it sits 40 pixels above the
        // bottom edge.
        int barX = (width - BAR_WIDTH) / 2;
        int barY = height - BAR_Y_OFFSET;

        int trackColor = (alpha << 24) | 0x333333;
        drawRoundedRect(graphics, barX, barY, BAR_WIDTH, BAR_HEIGHT, BAR_RADIUS, trackColor);

        int fillWidth = Math.round(this.currentProgress * BAR_WIDTH);
        if (fillWidth > 0) {
            int fillColor = (alpha << 24) | 0xFFFFFF;
            fillWidth = Math.min(fillWidth, BAR_WIDTH);
            drawRoundedRect(graphics, barX, barY, fillWidth, BAR_HEIGHT, BAR_RADIUS, fillColor);
        }

        ci.cancel();
    }

    /**
     * Fills a rectangle with rounded left and right ends. A center strip spans the full height,
     * and in each of the top r and bottom r rows a cap width comes from the circle equation at the
     * row's middle. For the bar's h 4 and r 2, the outer rows get 1-pixel caps and the inner rows
     * get 2-pixel caps.
     */
    private static void drawRoundedRect(GuiGraphicsExtractor graphics, int x, int y, int w, int h, int r, int color) {
        // The radius is capped at half the smaller side, so a 3-wide fill uses r 1.
        r = Math.min(r, Math.min(w, h) / 2);

        if (w > r * 2) graphics.fill(x + r, y,     x + w - r, y + h,     color);

        for (int row = 0; row < h; row++) {
            float dy = (row < r) ? (r - row - 0.5f) : (row - (h - r) + 0.5f);
            if (row >= r && row < h - r) continue;

            float capW = (float) Math.sqrt(Math.max(0.0F, r * r - dy * dy));

            int lx0 = x + r - Math.round(capW); int lx1 = x + r;
            if (lx1 > lx0) graphics.fill(lx0, y + row, lx1, y + row + 1, color);

            int rx0 = x + w - r; int rx1 = x + w - r + Math.round(capW);
            if (rx1 > rx0 && x + w - r <= x + w) graphics.fill(rx0, y + row, Math.min(rx1, x + w), y + row + 1, color);
        }
    }
}
