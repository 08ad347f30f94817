package org.Lorvovex.HyperClient.Mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;

import org.Lorvovex.HyperClient.Config.UHCOverlayConfig;
import org.Lorvovex.HyperClient.Util.ItemStateExtensions;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Scales first-person held items by a factor chosen per item and per hand.
 */
@Mixin(ItemStackRenderState.class)
public abstract class MixinItemStackRenderState {

    // Shadow the internal display context field
    @Shadow public ItemDisplayContext displayContext;

    @Unique
    private boolean feather$didPush = false;

    @Inject(method = "submit", at = @At("HEAD"))
    private void feather$applyHandScale(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outline, CallbackInfo ci) {
        // Cleared first, so a flag left over from an earlier submit cannot trigger a pop with no
        // matching push.
        feather$didPush = false;

        UHCOverlayConfig config = UHCOverlayConfig.getInstance();
        if (!config.enabled) return;

        // Check context directly to avoid method name conflicts
        boolean isRight = this.displayContext == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND;
        boolean isLeft  = this.displayContext == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;

        if (!isRight && !isLeft) return;

        ItemStateExtensions ext = (ItemStateExtensions) this;
        // The id comes from the companion mixin and is "" until something sets it.
        String itemId = ext.feather$getItemId();

        float finalScale = config.getFinalScale(itemId, isRight);

        // Optimization: Don't push stack if scale is 1.0
        if (finalScale == 1.0f) return;

        // A scale of exactly 1.0 returns above with no push and no pop.
        poseStack.pushPose();
        // The shift below comes after scaling, so it is in scaled units. Scale 0.5 moves y by
        // 0.05.
        poseStack.scale(finalScale, finalScale, finalScale);

        // Shift slightly to compensate for the scale
        poseStack.translate(0, (1.0 - finalScale) * 0.1, 0);

        // The RETURN hook pops only when this call pushed.
        feather$didPush = true;
    }

    @Inject(method = "submit", at = @At("RETURN"))
    private void feather$cleanupHandScale(PoseStack poseStack, SubmitNodeCollector collector, int light, int overlay, int outline, CallbackInfo ci) {
        if (feather$didPush) {
            poseStack.popPose();
            feather$didPush = false;
        }
    }
}
