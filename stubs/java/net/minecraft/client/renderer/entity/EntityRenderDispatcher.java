// Stand-in for Minecraft's EntityRenderDispatcher: picks the renderer for an entity and runs extract and submit.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityRenderDispatcher {
    private final LivingEntityRenderer<AbstractClientPlayer, AvatarRenderState> playerRenderer = new LivingEntityRenderer<>(AvatarRenderState::new);
    private final LivingEntityRenderer<LivingEntity, LivingEntityRenderState> livingRenderer = new LivingEntityRenderer<>(LivingEntityRenderState::new);
    private final EntityRenderer<Entity, EntityRenderState> entityRenderer = new EntityRenderer<>(EntityRenderState::new);

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        // Renderers are chosen by class here, so all players share one, all other living entities
        // another, and every remaining entity a third, unlike Minecraft, which keeps one renderer
        // per entity type.
        if (entity instanceof AbstractClientPlayer) return (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) this.playerRenderer;
        if (entity instanceof LivingEntity) return (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) this.livingRenderer;
        return this.entityRenderer;
    }

    /** A fresh render state for the entity, filled by its renderer. */
    public <T extends Entity> EntityRenderState extractEntity(T entity, float partialTick) {
        return extract(getRenderer(entity), entity, partialTick);
    }

    private static <T extends Entity, S extends EntityRenderState> S extract(EntityRenderer<T, S> renderer, T entity, float partialTick) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, partialTick);
        return state;
    }

    @SuppressWarnings("unchecked")
    public <T extends Entity> void submit(T entity, EntityRenderState state, PoseStack poseStack, SubmitNodeCollector collector, Camera camera) {
        EntityRenderer<T, EntityRenderState> renderer = (EntityRenderer<T, EntityRenderState>) getRenderer(entity);
        renderer.submit(state, poseStack, collector, camera);
    }
}
