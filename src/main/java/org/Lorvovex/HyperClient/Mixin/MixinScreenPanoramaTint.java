/*
 * Hooks the end of Screen.extractPanorama with an empty handler, so nothing is added after the
 * panorama and it appears just as the screen itself draws it.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Screen.class)
public abstract class MixinScreenPanoramaTint {

    @Inject(method = "extractPanorama", at = @At("TAIL"))
    private void feather$classicBWPanoramaTint(GuiGraphicsExtractor graphics, float partialTick, CallbackInfo ci) {
    }
}
