// Stand-in for Minecraft's EntityRenderer: fills an entity's render state and submits it (here: its name tag).
package net.minecraft.client.renderer.entity;

import java.util.function.Supplier;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    private final Supplier<S> stateFactory;

    public EntityRenderer(Supplier<S> stateFactory) {
        this.stateFactory = stateFactory;
    }

    public S createRenderState() {
        return this.stateFactory.get();
    }

    /** Players and custom-named entities carry a name tag: their team-decorated display name. */
    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getTypeName();
        state.x = entity.getX(partialTick);
        state.y = entity.getY(partialTick);
        state.z = entity.getZ(partialTick);
        state.boundingBoxHeight = entity.getBbHeight();
        state.nameTag = shouldShowName(entity) ? entity.getDisplayName() : null;
    }

    protected boolean shouldShowName(T entity) {
        // Every player and every custom-named entity gets a name tag here, at any distance, unlike
        // Minecraft, which also checks distance and team visibility, and for some entities whether
        // the crosshair is on them.
        return entity instanceof Player || entity.hasCustomName();
    }

    /** Submits the state relative to the camera. */
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, Camera camera) {
        poseStack.pushPose();
        poseStack.translate(state.x - camera.position().x, state.y - camera.position().y, state.z - camera.position().z);
        submitModel(state, poseStack, collector);
        if (state.nameTag != null) {
            poseStack.pushPose();
            poseStack.translate(0.0F, state.boundingBoxHeight + 0.5F, 0.0F);
            collector.submitNameTag(poseStack, state.nameTag, state.lightCoords);
            poseStack.popPose();
        }
        poseStack.popPose();
    }

    protected void submitModel(S state, PoseStack poseStack, SubmitNodeCollector collector) {
    }
}
