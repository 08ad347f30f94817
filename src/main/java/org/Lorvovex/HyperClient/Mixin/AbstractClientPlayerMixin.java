package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

import org.Lorvovex.HyperClient.Config.SkinConfig;
import org.Lorvovex.HyperClient.handler.SkinHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the local player's skin and cape on the client only. Every other player's skin is
 * returned unchanged.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {

    @Inject(method = "getSkin", at = @At("RETURN"), cancellable = true)
    private void feather$overrideSkin(CallbackInfoReturnable<PlayerSkin> cir) {
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;
        Minecraft mc = Minecraft.getInstance();

        // Skip while there is no world or local player, and for any entity other than the local
        // player.
        if (mc.level == null || mc.player == null || !self.getUUID().equals(mc.player.getUUID())) return;

        SkinConfig config = SkinConfig.getInstance();
        boolean useCustomSkin = config.skinEnabled && SkinHandler.CUSTOM_SKIN_ASSET != null;
        boolean useCape = config.capeEnabled && SkinHandler.CUSTOM_CAPE_ASSET != null;

        // If neither asset is both enabled and loaded, the vanilla skin passes through.
        if (!useCustomSkin && !useCape) return;

        PlayerSkin original = cir.getReturnValue();
        if (original == null) return;

        PlayerModelType activeModel;
        if (useCustomSkin) {
            // Builds "textures/<path>.png" in SKIN_ID's namespace for model detection, e.g. path
            // "skin" becomes "textures/skin.png".
            Identifier resolvedSkinId = Identifier.fromNamespaceAndPath(
                    SkinHandler.SKIN_ID.getNamespace(),
                    "textures/" + SkinHandler.SKIN_ID.getPath() + ".png"
            );
            activeModel = SkinHandler.detectModelType(resolvedSkinId);
        } else {
            activeModel = original.model();
        }

        // Elytra and the secure flag always come from the vanilla skin.
        PlayerSkin customSkin = new PlayerSkin(
                useCustomSkin ? SkinHandler.CUSTOM_SKIN_ASSET : original.body(),
                useCape ? SkinHandler.CUSTOM_CAPE_ASSET : original.cape(),
                original.elytra(),
                activeModel,
                original.secure()
        );

        cir.setReturnValue(customSkin);
    }
}
