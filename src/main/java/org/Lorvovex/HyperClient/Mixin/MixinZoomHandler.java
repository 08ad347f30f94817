/*
 * Turns mouse scrolling into zoom control while the zoom key is held, passing the scroll to
 * ZoomState and cancelling it. When the key is not held, or no zoom key exists, scrolling reaches
 * the normal handling untouched.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.MouseHandler;

import org.Lorvovex.HyperClient.Util.ZoomState;
import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
public class MixinZoomHandler {

    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void feather$interceptScroll(long window, double xDelta, double yDelta, CallbackInfo ci) {
        if (FeatherKeys.zoomKey == null) return;

        if (!FeatherKeys.zoomKey.isDown()) return;

        // Zoom key is held: consume this scroll so it never changes hotbar slot.
        ci.cancel();
        // Only the vertical scroll delta is used.
        ZoomState.onScroll(yDelta);
    }
}
