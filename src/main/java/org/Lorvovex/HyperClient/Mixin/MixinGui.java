package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.CameraType;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

import org.Lorvovex.HyperClient.Config.CrosshairConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the vanilla crosshair with a configurable one.
 */
@Mixin(Hud.class)
public abstract class MixinGui {

    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void feather$renderCustomCrosshair(GuiGraphicsExtractor graphics, DeltaTracker tickDelta, CallbackInfo ci) {

        // --- VISIBILITY CHECKS ---

        if (Minecraft.getInstance().options.getCameraType() != CameraType.FIRST_PERSON) {
            // Outside first person no crosshair is drawn at all, even when the custom crosshair is
            // disabled.
            ci.cancel();
            return;
        }

        CrosshairConfig config = CrosshairConfig.getInstance();
        // A disabled config leaves the vanilla crosshair in place.
        if (!config.enabled) return;

        ci.cancel(); // Suppress Vanilla Crosshair

        // --- COLOR LOGIC ---
        HitResult target = Minecraft.getInstance().hitResult;
        // Any entity under the cursor turns the crosshair red, whatever the entity is. Otherwise
        // config.color is forced fully opaque by OR-ing in alpha 0xFF.
        boolean targetsEntity = (target instanceof EntityHitResult);

        // 0xFFFF3333 = Red
        int crosshairColor = targetsEntity ? 0xFFFF3333 : (config.color | 0xFF000000);

        // --- RENDERING START ---

        graphics.pose().pushMatrix();
        // Origin moves to screen centre and everything after is scaled by config.scale, so the
        // sizes below are in scaled GUI units.
        graphics.pose().translate(graphics.guiWidth() / 2.0f, graphics.guiHeight() / 2.0f);
        graphics.pose().scale(config.scale);

        if (config.customMode) {
            // --- Pixel grid drawing ---

            // Ensure we don't render invisible lines, but respect small values
            float renderThickness = Math.max(1.0f, config.thickness);
            float halfT = renderThickness / 2.0f;

            // 15x15 grid centred on cell (7,7), so cells span -7..7 around the origin.
            for (int x = 0; x < 15; x++) {
                for (int y = 0; y < 15; y++) {
                    if (config.getPixel(x, y) == 1) {
                        // Calculate float center relative to the middle (7,7)
                        float cx = x - 7;
                        float cy = y - 7;

                        // Calculate float bounds
                        float startX = cx - halfT;
                        float startY = cy - halfT;
                        float endX   = cx + halfT;
                        float endY   = cy + halfT;

                        // Integer rounding for GUI
                        int x1 = (int) Math.floor(startX);
                        // Bounds round outward. With thickness 1, cell (7,7) spans -0.5..0.5,
                        // which becomes -1..1, two units wide.
                        int y1 = (int) Math.floor(startY);
                        int x2 = (int) Math.ceil(endX);
                        int y2 = (int) Math.ceil(endY);

                        // Safety: Ensure size is at least 1
                        if (x2 <= x1) x2 = x1 + 1;
                        if (y2 <= y1) y2 = y1 + 1;

                        graphics.fill(x1, y1, x2, y2, crosshairColor);
                    }
                }
            }

        } else {
            // --- STANDARD LINE CROSSHAIR ---
            float s = config.size;
            float g = config.gap;
            // Half thickness, at least 0.5
            float t = Math.max(0.5f, config.thickness / 2.0f);

            // t is at least 0.5, giving tInt -1 and tEnd 1, so arms are always at least two units
            // thick.
            int tInt = (int)Math.floor(-t);
            int tEnd = (int)Math.ceil(t);
            if (tEnd <= tInt) tEnd = tInt + 1;

            // Left
            graphics.fill((int)(-g - s), tInt, (int)-g, tEnd, crosshairColor);
            // Right
            graphics.fill((int)g, tInt, (int)(g + s), tEnd, crosshairColor);
            // Top
            graphics.fill(tInt, (int)(-g - s), tEnd, (int)-g, crosshairColor);
            // Bottom
            graphics.fill(tInt, (int)g, tEnd, (int)(g + s), crosshairColor);

            // The dot is a square of arm thickness at the centre.
            if (config.showDot) {
                graphics.fill(tInt, tInt, tEnd, tEnd, crosshairColor);
            }
        }

        // Nothing returns between the push and this pop, which keeps the pose stack balanced.
        graphics.pose().popMatrix();
    }
}
