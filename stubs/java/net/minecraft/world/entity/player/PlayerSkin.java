// Stand-in for Minecraft's PlayerSkin: body, cape and elytra textures, the arm model and whether it is signed.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

import org.jetbrains.annotations.Nullable;

public record PlayerSkin(ClientAsset.Texture body, @Nullable ClientAsset.Texture cape, @Nullable ClientAsset.Texture elytra,
                         PlayerModelType model, boolean secure) {
    public static PlayerSkin insecure(ClientAsset.Texture body, @Nullable ClientAsset.Texture cape,
                                      @Nullable ClientAsset.Texture elytra, PlayerModelType model) {
        return new PlayerSkin(body, cape, elytra, model, false);
    }
}
