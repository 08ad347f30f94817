package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Prepends a diamond icon to the local player's nametag.
 */
@Mixin(EntityRenderer.class)
public abstract class MixinEntityRenderer<T extends Entity, S extends EntityRenderState> {

    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/client/renderer/entity/state/EntityRenderState;F)V",
            at = @At("TAIL"))
    private void feather$prependIconToNametag(T entity, S state, float partialTick, CallbackInfo ci) {
        // Entities with no nametag get no icon.
        if (state.nameTag == null) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        if (player == null) return;

        // Only the local player's own nametag gets the icon
        if (entity != player) {
            return;
        }

        // The highlighted name gets a dark red icon
        String playerName = entity.getName().getString();
        // Only the local player reaches here, so the icon is dark red just when that player's name
        // matches, ignoring case, and white otherwise.
        boolean isHighlightedPlayer = playerName.equalsIgnoreCase("Sample_Player");

        ChatFormatting color = isHighlightedPlayer ? ChatFormatting.DARK_RED : ChatFormatting.WHITE;
        MutableComponent icon = Component.literal("\u2666 ").withStyle(color);

        // At TAIL vanilla has already filled nameTag, so the icon is prepended and the name is
        // kept.
        state.nameTag = Component.empty().append(icon).append(state.nameTag);
    }
}
