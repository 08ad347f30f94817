/*
 * Replaces the hurt-flash red overlay on living entities with a tint color taken from
 * HitColorConfig. At the end of render-state extraction, the vanilla red-overlay flag is moved
 * into a separate hurt flag on the state (through ILivingEntityRenderState) and then cleared.
 * getModelTint later reads that flag and returns a blended color in place of the usual tint.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.LivingEntity;

import org.Lorvovex.HyperClient.Config.HitColorConfig;
import org.Lorvovex.HyperClient.Util.ILivingEntityRenderState;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntityRenderer.class)
public abstract class MixinLivingEntityTintRenderer {

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;F)V",
            at = @At("TAIL"))
    private void feather$captureHurtState(LivingEntity entity,
                                          LivingEntityRenderState state,
                                          float partialTicks,
                                          CallbackInfo ci) {
        HitColorConfig config = HitColorConfig.getInstance();
        ILivingEntityRenderState mixinState = (ILivingEntityRenderState) state;

        // Clearing hasRedOverlay stops the vanilla red overlay from also drawing. Every other case
        // sets the flag to false, so the hurt mark is rewritten on each extraction.
        if (config.enabled && state.hasRedOverlay) {
            mixinState.feather$setHurt(true);
            state.hasRedOverlay = false;
        } else {
            mixinState.feather$setHurt(false);
        }
    }

    @Inject(method = "getModelTint", at = @At("HEAD"), cancellable = true)
    private void feather$applyHurtTint(LivingEntityRenderState state, CallbackInfoReturnable<Integer> cir) {
        ILivingEntityRenderState mixinState = (ILivingEntityRenderState) state;

        if (!mixinState.feather$isHurt()) return;

        HitColorConfig config = HitColorConfig.getInstance();
        int r = config.getRed();
        int g = config.getGreen();
        int b = config.getBlue();
        // Each channel fades from white toward the config color by blend/255. With intensity 0.5,
        // blend is 127, and red 255, green 0, blue 0 give 255, 128, 128, an opaque 0xFFFF8080.
        int blend = (int) (config.intensity * 255);

        int fr = (255 - blend) + (r * blend / 255);
        int fg = (255 - blend) + (g * blend / 255);
        int fb = (255 - blend) + (b * blend / 255);

        cir.setReturnValue(0xFF000000 | (fr << 16) | (fg << 8) | fb);
    }
}
