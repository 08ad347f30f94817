// Stand-in for Minecraft's GameRenderer: the world part of each frame (target, camera, FOV, fog, level, hands, screen effects, post effect).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector4f;

public class GameRenderer {
    public static final int FULL_BRIGHT = 0xF000F0;
    public static final double BLOCK_REACH = 4.5;
    public static final double ENTITY_REACH = 3.0;

    private final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final FogRenderer fogRenderer = new FogRenderer();
    private final ItemInHandRenderer itemInHandRenderer = new ItemInHandRenderer(new ItemModelResolver());
    private final ScreenEffectRenderer screenEffectRenderer;
    private SubmitNodeCollector lastSubmits = new SubmitNodeCollector();
    private @Nullable FogData lastFogData;
    private final Vector4f lastFogColor = new Vector4f();
    private float lastFov;
    private @Nullable PostChain postEffect;
    private PostChain.@Nullable Applied lastPostProcess;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.screenEffectRenderer = new ScreenEffectRenderer(minecraft);
    }

    public Camera mainCamera() {
        return this.mainCamera;
    }

    /**
     * Draws the world for this frame when a level is joined: picks the crosshair target, sets up
     * the camera and FOV, fog distances and colour, then the level (fluids, entities, outline), the
     * first-person items and the fire overlay, then the post effect. The GUI pass comes after, from the caller.
     */
    public void render(DeltaTracker deltaTracker) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        this.lastSubmits = collector;
        this.lastPostProcess = null;
        LocalPlayer player = this.minecraft.player;
        ClientLevel level = this.minecraft.level;
        if (player == null || level == null) {
            this.lastFogData = null;
            return;
        }
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        pick(partialTick);
        this.mainCamera.setup(level, player, partialTick);
        this.lastFov = this.mainCamera.calculateFov(partialTick);
        int renderDistance = this.minecraft.options.renderDistance().get();
        // Nothing in the stand-in world darkens the sky, so the darkening amount is 0.
        this.lastFogData = this.fogRenderer.setupFog(this.mainCamera, renderDistance, deltaTracker, 0.0F, level);
        this.fogRenderer.computeFogColor(this.mainCamera, partialTick, level, renderDistance, 0.0F, this.lastFogColor);
        this.minecraft.levelRenderer.renderLevel(this.mainCamera, partialTick, collector);
        if (!this.mainCamera.isDetached()) {
            if (!player.isSpectator()) {
                // Hands are always lit at full brightness here, unlike Minecraft, which passes in
                // the light level at the player's position.
                this.itemInHandRenderer.renderHandsWithItems(partialTick, new PoseStack(), collector, player, FULL_BRIGHT);
            }
            this.screenEffectRenderer.submitScreenEffects(partialTick, collector);
        }
        if (this.postEffect != null) {
            this.lastPostProcess = this.postEffect.process();
        }
    }

    /** Loads the post effect with this id and applies it to each frame from now on (none when it can't be loaded). */
    public void setPostEffect(Identifier id) {
        this.postEffect = PostChain.load(this.minecraft.getResourceManager(), id);
    }

    public void clearPostEffect() {
        this.postEffect = null;
    }

    public @Nullable Identifier currentPostEffect() {
        return this.postEffect == null ? null : this.postEffect.id();
    }

    public @Nullable PostChain currentPostChain() {
        return this.postEffect;
    }

    /** What the last frame's post-processing was given, or null when none ran. */
    public PostChain.@Nullable Applied lastPostProcess() {
        return this.lastPostProcess;
    }

    /** Sets Minecraft.hitResult: the nearest entity within 3 blocks, else the block within 4.5, else a miss. */
    public void pick(float partialTick) {
        Entity viewer = this.minecraft.player;
        ClientLevel level = this.minecraft.level;
        if (viewer == null || level == null) {
            this.minecraft.hitResult = null;
            return;
        }
        Vec3 eye = viewer.getEyePosition(partialTick);
        Vec3 view = viewer.getViewVector(partialTick);
        HitResult blockHit = BlockHitResult.miss(eye.add(view.scale(BLOCK_REACH)));
        // Reach is fixed here, whatever the game mode, unlike Minecraft, which reads the player's
        // block and entity interaction-range attributes.
        double blockDistance = BLOCK_REACH;
        // The ray is sampled every 0.01 blocks here, and any solid block counts as a full cube,
        // unlike Minecraft, which clips the ray exactly against each block's shape.
        for (double d = 0.0; d <= BLOCK_REACH; d += 0.01) {
            Vec3 point = eye.add(view.scale(d));
            BlockPos pos = BlockPos.containing(point.x, point.y, point.z);
            if (level.isSolidAt(pos)) {
                blockHit = new BlockHitResult(point, pos);
                blockDistance = d;
                break;
            }
        }
        HitResult result = blockHit;
        double nearest = Math.min(ENTITY_REACH, blockDistance);
        for (Entity entity : level.entitiesForRendering()) {
            if (entity == viewer || entity.isSpectator()) {
                continue;
            }
            double d = intersect(entity, eye, view);
            if (d >= 0.0 && d <= nearest) {
                nearest = d;
                result = new EntityHitResult(entity, eye.add(view.scale(d)));
            }
        }
        this.minecraft.hitResult = result;
    }

    /** Distance along the ray to the entity's box, or -1 when the ray misses it. */
    private static double intersect(Entity entity, Vec3 origin, Vec3 dir) {
        double half = entity.getBbWidth() / 2.0;
        double[] min = {entity.getX() - half, entity.getY(), entity.getZ() - half};
        double[] max = {entity.getX() + half, entity.getY() + entity.getBbHeight(), entity.getZ() + half};
        double[] o = {origin.x, origin.y, origin.z};
        double[] v = {dir.x, dir.y, dir.z};
        double near = 0.0;
        double far = Double.MAX_VALUE;
        for (int axis = 0; axis < 3; axis++) {
            if (Math.abs(v[axis]) < 1.0E-9) {
                if (o[axis] < min[axis] || o[axis] > max[axis]) return -1.0;
            } else {
                double t1 = (min[axis] - o[axis]) / v[axis];
                double t2 = (max[axis] - o[axis]) / v[axis];
                near = Math.max(near, Math.min(t1, t2));
                far = Math.min(far, Math.max(t1, t2));
                if (near > far) return -1.0;
            }
        }
        return near;
    }

    /** What the last frame's world part submitted (entities, name tags, outline, items, fire). */
    public SubmitNodeCollector lastSubmits() {
        return this.lastSubmits;
    }

    public @Nullable FogData lastFogData() {
        return this.lastFogData;
    }

    public Vector4f lastFogColor() {
        return this.lastFogColor;
    }

    public float lastFov() {
        return this.lastFov;
    }



}
