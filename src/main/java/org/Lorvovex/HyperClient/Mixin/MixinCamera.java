package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Camera;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.Config.FeatherConfig;
import org.Lorvovex.HyperClient.Util.ZoomState;
import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Camera.class)
public class MixinCamera {

    /**
     * Multiplier on the vanilla FOV: 1.0 is no zoom, lower values zoom in.
     */
    @Unique private float feather$currentZoom = 1.0f;

    // Smoothness Factor for the Mouse Wheel (0.15 is smooth, 1.0 is instant)
    private static final float SCROLL_LERP_SPEED = 0.15f;

    /**
     * Inject into the method that returns the calculated FOV.
     */
    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void onCalculateFov(float partialTicks, CallbackInfoReturnable<Float> cir) {
        // Until the key binding is registered, the FOV is left untouched.
        if (FeatherKeys.zoomKey == null) return;

        // Zoom switched off (an intensity of 0) leaves the key without effect.
        boolean zooming = FeatherKeys.zoomKey.isDown() && FeatherConfig.zoomIntensity > 0.0f;

        // --- 1. SMOOTHING ZOOM INTENSITY (Scrolling) ---
        // The scroll wheel always uses the fixed SCROLL_LERP_SPEED, independent of FeatherConfig.zoomDuration.
        ZoomState.dynamicZoomIntensity =
                Mth.lerp(SCROLL_LERP_SPEED,
                        ZoomState.dynamicZoomIntensity, ZoomState.targetZoomIntensity);

        // Intensity 4 gives a target of 0.25, a quarter of the vanilla FOV.
        float target = zooming
                ? 1.0f / ZoomState.dynamicZoomIntensity
                : 1.0f;

        // --- 2. CORE LERP (Opening/Closing) ---
        // This lerp handles the transition between 1.0 (Off) and the target zoom.
        // It uses FeatherConfig.zoomDuration to determine how fast you zoom IN/OUT.
        feather$currentZoom = Mth.lerp(FeatherConfig.zoomDuration,
                feather$currentZoom, target);

        // --- 3. CLEANUP ---
        if (feather$currentZoom >= 0.999f && !zooming) {
            // Once zoom has eased back near 1.0 with the key released, the shared scroll state is
            // cleared.
            ZoomState.reset();
        }

        // Apply the final zoom to the original FOV
        if (feather$currentZoom < 0.99f || zooming) {
            // Between 0.99 and 1.0 with the key released, the vanilla FOV is returned unscaled,
            // cutting off the tail of the lerp.
            cir.setReturnValue(cir.getReturnValue() * feather$currentZoom);
        }
    }
}
