// Stand-in for Minecraft's LevelRenderer: compiles the level's fluid geometry, extracts and submits entities, outlines the targeted block.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.FluidRenderer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

public class LevelRenderer {
    /** The vanilla block outline: black at 40% opacity, one pixel wide. */
    public static final int OUTLINE_COLOR = 0x66000000;
    public static final float OUTLINE_WIDTH = 1.0F;

    private final Minecraft minecraft;
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final List<FluidRenderer.FluidQuad> compiledFluids = new ArrayList<>();
    private @Nullable ClientLevel compiledLevel;
    private int compileCount;

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Throws away the compiled chunk geometry and builds it again now. */
    public void invalidateCompiledGeometry(@Nullable ClientLevel level, Options options, Camera camera, BlockColors blockColors) {
        compileSections(level, blockColors);
    }

    private void compileSections(@Nullable ClientLevel level, BlockColors blockColors) {
        this.compiledFluids.clear();
        this.compiledLevel = level;
        if (level == null) {
            return;
        }
        FluidRenderer fluidRenderer = new FluidRenderer(blockColors);
        // Only water blocks are tessellated here, unlike Minecraft, which compiles every block in
        // each section.
        for (BlockPos pos : level.getWaterBlocks()) {
            fluidRenderer.tesselate(level, pos, this.compiledFluids);
        }
        this.compileCount++;
    }

    /** The world part of a frame: geometry compiled for a new level, entities, the block outline. */
    public void renderLevel(Camera camera, float partialTick, SubmitNodeCollector collector) {
        ClientLevel level = this.minecraft.level;
        if (level != this.compiledLevel) {
            compileSections(level, this.minecraft.getBlockColors());
        }
        if (level == null) {
            return;
        }
        PoseStack poseStack = new PoseStack();
        // Every entity is submitted here, with no culling by view frustum or distance as Minecraft
        // does.
        for (Entity entity : level.entitiesForRendering()) {
            if (entity == camera.entity() && !camera.isDetached()) {
                continue;
            }
            EntityRenderState state = this.entityRenderDispatcher.extractEntity(entity, partialTick);
            this.entityRenderDispatcher.submit(entity, state, poseStack, collector, camera);
        }
        HitResult hit = this.minecraft.hitResult;
        if (hit instanceof BlockHitResult blockHit && hit.getType() == HitResult.Type.BLOCK) {
            BlockPos pos = blockHit.getBlockPos();
            poseStack.pushPose();
            poseStack.translate(pos.getX() - camera.position().x, pos.getY() - camera.position().y, pos.getZ() - camera.position().z);
            collector.submitBlockOutline(poseStack, pos, OUTLINE_COLOR, OUTLINE_WIDTH);
            poseStack.popPose();
        }
    }

    /** The water surfaces of the last compile, with the tint each was drawn with. */
    public List<FluidRenderer.FluidQuad> compiledFluids() {
        return Collections.unmodifiableList(this.compiledFluids);
    }

    public int compileCount() {
        return this.compileCount;
    }
}
