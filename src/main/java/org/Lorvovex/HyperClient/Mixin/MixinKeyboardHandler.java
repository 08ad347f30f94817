/*
 * Injects at the head of KeyboardHandler.keyPress and forwards every raw key event to
 * HyperClient's onKeyEvent: the window handle, GLFW key, scancode, action and modifier bits.
 * Because it runs before the game's own handling, onKeyEvent sees each press, repeat and release
 * first.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.KeyboardHandler;

import org.Lorvovex.HyperClient.HyperClient;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public class MixinKeyboardHandler {

    /**
     * Hands every key event to the scroll keys first; the game still handles the key as usual.
     */
    @Inject(method = "keyPress", at = @At("HEAD"))
    private void feather$scrollKeys(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        HyperClient.getInstance().onKeyEvent(window, key, scancode, action, modifiers);
    }
}
