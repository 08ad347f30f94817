package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.renderer.block.FluidRenderer;
import net.minecraft.util.ARGB;

import org.Lorvovex.HyperClient.Config.BlockConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(FluidRenderer.class)
public class FluidRendererMixin {

    /**
     * Rewrites the first int local stored in tesselate, keeping its RGB and replacing only the
     * alpha.
     */
    @ModifyVariable(method = "tesselate", at = @At(value = "STORE", ordinal = 0), ordinal = 0)
    private int feather$adjustWaterAlpha(int tintColor) {
        BlockConfig config = BlockConfig.getInstance();

        if (config.enabled && config.clearWater) {
            // 96 of 255 is about 38% opacity.
            int alpha = 96; // 0-255 (Lower is clear)

            return ARGB.color(alpha, ARGB.red(tintColor), ARGB.green(tintColor), ARGB.blue(tintColor));
        }

        return tintColor;
    }
}
