package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;

import org.Lorvovex.HyperClient.Config.FogConfig;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FogRenderer.class)
public abstract class MixinFogRenderer {

    @Inject(method = "computeFogColor", at = @At("RETURN"))
    private void feather$overrideFogColor(
            Camera camera, float partialTicks, ClientLevel level, int viewDist,
            float darkenWorldAmount, Vector4f dest, CallbackInfo ci
    ) {
        FogConfig config = FogConfig.getInstance();
        if (!config.enabled) return;

        // config.color is packed 0xRRGGBB, e.g. 0x336699 gives r=0.2, g=0.4, b=0.6. The top byte
        // is ignored and alpha is forced to 1.
        float r = ((config.color >> 16) & 0xFF) / 255.0F;
        float g = ((config.color >> 8) & 0xFF) / 255.0F;
        float b = (config.color & 0xFF) / 255.0F;
        dest.set(r, g, b, 1.0F);
    }

    @Inject(method = "setupFog", at = @At("RETURN"))
    private void feather$overrideFogIntensity(
            Camera camera,
            int renderDistanceInChunks,
            DeltaTracker deltaTracker,
            float darkenWorldAmount,
            ClientLevel level,
            CallbackInfoReturnable<FogData> cir
    ) {
        FogConfig config = FogConfig.getInstance();
        if (!config.enabled) return;

        // FogData is changed in place. Intensity 2 halves all four distances. Intensity is floored
        // at 0.01, which caps the multiplier at 100.
        FogData data = cir.getReturnValue();

        // Scale distances inversely to intensity
        // Higher intensity = lower distances = thicker fog
        float multiplier = 1.0F / Math.max(0.01F, config.fogIntensity);

        // Overwrite only the fog distances
        data.renderDistanceStart *= multiplier;
        data.renderDistanceEnd   *= multiplier;
        data.environmentalStart  *= multiplier;
        data.environmentalEnd    *= multiplier;
    }

}
