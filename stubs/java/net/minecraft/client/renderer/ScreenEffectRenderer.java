// Stand-in for Minecraft's ScreenEffectRenderer: the first-person fire overlay while the player burns.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;

import org.joml.Quaternionf;

public class ScreenEffectRenderer {
    private final Minecraft minecraft;
    private final TextureAtlasSprite fireSprite =
            new TextureAtlasSprite(TextureAtlasSprite.BLOCKS_ATLAS, Identifier.withDefaultNamespace("block/fire_1"));

    public ScreenEffectRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** The overlays on the first-person view: fire while the player is burning and not spectating. */
    public void submitScreenEffects(float partialTick, SubmitNodeCollector collector) {
        LocalPlayer player = this.minecraft.player;
        // Only fire is drawn here, unlike Minecraft, which also overlays the view when the camera
        // is inside a solid block or underwater.
        if (player != null && player.isOnFire() && !player.isSpectator()) {
            submitFire(new PoseStack(), collector, this.fireSprite);
        }
    }

    /** Two fire sprites, one at each lower corner of the view, turned slightly inwards. */
    public static void submitFire(PoseStack poseStack, SubmitNodeCollector collector, TextureAtlasSprite sprite) {
        for (int side = 0; side < 2; side++) {
            float sign = side * 2 - 1;
            poseStack.pushPose();
            poseStack.translate(-sign * 0.24F, -0.3F, 0.0F);
            poseStack.mulPose(new Quaternionf().rotationY(sign * 10.0F * Mth.DEG_TO_RAD));
            collector.submitSprite(poseStack, sprite, 0xE6FFFFFF);
            poseStack.popPose();
        }
    }

}
