package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.multiplayer.ClientLevel;

import org.Lorvovex.HyperClient.Config.TimeConfig;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ClientLevel.class)
public class ClientLevelMixin {

    @Inject(method = "tickTime", at = @At("HEAD"), cancellable = true)
    private void feather$freezeTime(CallbackInfo ci) {
        applyFixedTime(ci);
    }

    @Inject(method = "setTimeFromServer", at = @At("HEAD"), cancellable = true)
    private void feather$overrideServerTime(long gameTime, CallbackInfo ci) {
        applyFixedTime(ci);
    }

    /**
     * When enabled, pins the time of day to config.fixedTime and cancels both the client tick and
     * the server update, so neither can move it.
     */
    private void applyFixedTime(CallbackInfo ci) {
        TimeConfig config = TimeConfig.getInstance();
        if (!config.enabled) return;

        ClientLevel level = (ClientLevel) (Object) this;
        level.getLevelData().setDayTime(config.fixedTime);

        ci.cancel();
    }
}
