/*
 * Runs at the start of every GameRenderer.render call and keeps the motion blur post effect in
 * step with MotionBlurConfig. While the feature is enabled, updateBlur is called every frame.
 * While it is disabled, the effect is cleared only when it is the one currently active.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.GameRenderer;

import org.Lorvovex.HyperClient.Config.MotionBlurConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public class MixinMotionBlur {

    /**
     * Each frame hands the blur factor to the post effect while enabled; once disabled, the
     * effect is removed.
     */
    @Inject(method = "render", at = @At("HEAD"))
    private void feather$motionBlur(DeltaTracker deltaTracker, CallbackInfo ci) {
        MotionBlurConfig config = MotionBlurConfig.getInstance();
        GameRenderer renderer = (GameRenderer) (Object) this;
        if (config.enabled) {
            config.updateBlur();
        } else if (MotionBlurConfig.POST_EFFECT.equals(renderer.currentPostEffect())) {
            renderer.clearPostEffect();
        }
    }
}
