// Stand-in for Minecraft's AvatarRenderState: a player model's skin and which outer layers show.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

import org.jetbrains.annotations.Nullable;

public class AvatarRenderState extends LivingEntityRenderState {
    public @Nullable PlayerSkin skin;
    public boolean showHat = true;
    public boolean showJacket = true;
    public boolean showLeftPants = true;
    public boolean showRightPants = true;
    public boolean showLeftSleeve = true;
    public boolean showRightSleeve = true;
}
