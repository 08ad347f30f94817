/*
 * Redirects the block outline submission in LevelRenderer.renderLevel so that OutlineConfig
 * decides how the targeted block is marked. The config is fetched on every call, so edits show on
 * the next render without a reload.
 */
package org.Lorvovex.HyperClient.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.core.BlockPos;

import org.Lorvovex.HyperClient.Config.OutlineConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(LevelRenderer.class)
public class MixinBlockOutline {

    /**
     * While enabled, the targeted block's outline takes the configured colour and thickness, or
     * becomes a filled box in Solid Box Mode.
     */
    @Redirect(method = "renderLevel", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/SubmitNodeCollector;submitBlockOutline(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/core/BlockPos;IF)V"))
    private void feather$customOutline(SubmitNodeCollector collector, PoseStack poseStack, BlockPos pos, int color, float lineWidth) {
        OutlineConfig config = OutlineConfig.getInstance();
        if (!config.enabled) {
            // When disabled, the game's own colour and width pass through untouched, which keeps
            // the vanilla outline.
            collector.submitBlockOutline(poseStack, pos, color, lineWidth);
        } else if (config.fullBlock) {
            // The box takes only the configured colour; the thickness setting has no effect in
            // this mode.
            collector.submitBlockBox(poseStack, pos, config.color);
        } else {
            collector.submitBlockOutline(poseStack, pos, config.color, config.thickness);
        }
    }
}
