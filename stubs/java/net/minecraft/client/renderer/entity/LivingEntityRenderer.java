// Stand-in for Minecraft's LivingEntityRenderer: rotations, the red hurt overlay and the model tint of living entities.
package net.minecraft.client.renderer.entity;

import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;

public class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState> extends EntityRenderer<T, S> {
    /** Overlay coordinates: none, and the red hurt flash. */
    public static final int NO_OVERLAY = 0;
    public static final int RED_OVERLAY = 1;

    public LivingEntityRenderer(Supplier<S> stateFactory) {
        super(stateFactory);
    }

    @Override
    public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.bodyRot = Mth.lerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        state.hasRedOverlay = entity.hurtTime > 0 || entity.deathTime > 0;
        if (state instanceof AvatarRenderState avatar && entity instanceof AbstractClientPlayer player) {
            avatar.skin = player.getSkin();
        }
    }

    /** The colour the model is multiplied by: plain white. */
    public int getModelTint(S state) {
        return 0xFFFFFFFF;
    }

    @Override
    protected void submitModel(S state, PoseStack poseStack, SubmitNodeCollector collector) {
        poseStack.pushPose();
        // Only the body turn is applied here, unlike Minecraft, which also flips and shifts the
        // pose into model space, scales it and poses the limbs before drawing.
        poseStack.mulPose(new Quaternionf().rotationY((180.0F - state.bodyRot) * Mth.DEG_TO_RAD));
        collector.submitModel(poseStack, state.entityType, getModelTint(state), state.lightCoords,
                state.hasRedOverlay ? RED_OVERLAY : NO_OVERLAY);
        poseStack.popPose();
    }
}
