package org.Lorvovex.HyperClient.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.ScreenEffectRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

import org.Lorvovex.HyperClient.Config.UHCOverlayConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales and offsets the fire overlay drawn by submitFire.
 */
@Mixin(ScreenEffectRenderer.class)
public class GuiMixin {

    /**
     * Executed at the HEAD of submitFire.
     * Starts the zoom/scale operation.
     */
    @Inject(method = "submitFire", at = @At("HEAD"), cancellable = true)
    private static void feather$preScaleFire(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, TextureAtlasSprite atlasSprite, CallbackInfo ci) {
        UHCOverlayConfig config = UHCOverlayConfig.getInstance();
        float scale = config.globalFireScale;

        // 1. Optimization: If scale is 0 (Invisible), skip the vanilla call entirely
        if (scale <= 0.01f) {
            ci.cancel();
            return;
        }

        // 2. Push the matrix stack so our scaling doesn't leak into other renders
        poseStack.pushPose();

        // 3. Apply Scale and Offset (+Offset moves DOWN)
        poseStack.translate(0, -config.globalFireOffsetY, 0);
        // Translate comes before scale, so the offset is applied in unscaled units.
        poseStack.scale(scale, scale, scale);
    }

    /**
     * Executed at the RETURN of submitFire.
     * Ends the zoom/scale operation.
     */
    @Inject(method = "submitFire", at = @At("RETURN"))
    private static void feather$postScaleFire(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, TextureAtlasSprite atlasSprite, CallbackInfo ci) {
        // 4. Restore the matrix stack
        // Safety: We only pop if we actually pushed (i.e., scale > 0.01)
        if (UHCOverlayConfig.getInstance().globalFireScale > 0.01f) {
            poseStack.popPose();
        }
    }
}
