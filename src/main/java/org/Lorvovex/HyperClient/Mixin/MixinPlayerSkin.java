package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public class MixinPlayerSkin {

    /**
     * Applies to the local player only; every other player keeps its own skin.
     */
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void feather$overrideSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        if ((Object) this != Minecraft.getInstance().player) return;
        if (SkinConfig.getInstance().skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET != null) {
            // Model type is always WIDE and the elytra texture is null; the cape comes from
            // SkinHandler as it stands.
            cir.setReturnValue(PlayerSkin.insecure(
                    SkinHandler.CUSTOM_SKIN_ASSET,
                    SkinHandler.CUSTOM_CAPE_ASSET,
                    null,
                    PlayerModelType.WIDE
            ));
        }
    }
}
