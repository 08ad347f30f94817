/*
 * Sends mouse look to a separate camera yaw and pitch while freelook is active, leaving the
 * player's own rotation unchanged. The handler runs just before the player would be turned and
 * applies the scaled mouse movement to the camera angles through CameraOverriddenEntity. It then
 * cancels the rest of turnPlayer.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.Config.FreelookConfig;
import org.Lorvovex.HyperClient.handler.CameraOverriddenEntity;
import org.Lorvovex.HyperClient.handler.FreelookHandler;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public abstract class MixinMouseHandler {

    @Shadow @Final private Minecraft minecraft;

    @Shadow private double accumulatedDX;
    @Shadow private double accumulatedDY;

    @Inject(method = "turnPlayer", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;turn(DD)V"), cancellable = true)
    private void onTurnPlayer(double movementTime, CallbackInfo ci) {
        if (!FreelookHandler.active || !(minecraft.player instanceof CameraOverriddenEntity player)) {
            return;
        }

        // Uses a cubic sensitivity curve: an option value of 0.5 gives ss 0.5 and sens 1.0 before
        // the freelook multiplier is applied.
        double ss = this.minecraft.options.sensitivity().get() * 0.6F + 0.2F;
        double sens = ss * ss * ss * 8.0F;

        sens *= FreelookConfig.sensitivity;

        double xo = this.accumulatedDX * sens;
        double yo = this.accumulatedDY * sens;

        float currentYaw   = player.freelook$getCameraYaw();
        float currentPitch = player.freelook$getCameraPitch();

        player.freelook$setCameraYaw(currentYaw + (float)(this.minecraft.options.invertMouseX().get() ? -xo : xo));
        // Pitch is held within -90 to 90, while yaw is left unbounded.
        player.freelook$setCameraPitch(Mth.clamp(currentPitch + (float)(this.minecraft.options.invertMouseY().get() ? -yo : yo), -90, 90));

        // Zeroing the accumulators consumes this movement, so it is not applied again on the next
        // call.
        this.accumulatedDX = 0;
        this.accumulatedDY = 0;

        ci.cancel();
    }
}
