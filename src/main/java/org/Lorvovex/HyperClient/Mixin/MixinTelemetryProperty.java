/*
 * Hooks the start of TelemetryProperty.export as cancellable, but the handler body is empty and
 * never cancels. Every export call therefore carries on into the original method unchanged.
 */
package org.Lorvovex.HyperClient.Mixin;

import com.mojang.authlib.minecraft.TelemetryPropertyContainer;

import net.minecraft.client.telemetry.TelemetryProperty;
import net.minecraft.client.telemetry.TelemetryPropertyMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TelemetryProperty.class)
public class MixinTelemetryProperty {

    @Inject(method = "export", at = @At("HEAD"), cancellable = true)
    private void onExport(TelemetryPropertyMap input, TelemetryPropertyContainer output, CallbackInfo ci) {
    }
}
