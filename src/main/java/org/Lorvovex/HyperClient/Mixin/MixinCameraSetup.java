package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.Camera;
import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.Lorvovex.HyperClient.handler.CameraOverriddenEntity;
import org.Lorvovex.HyperClient.handler.FreelookHandler;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While FreelookHandler.active, the camera uses its own stored yaw and pitch instead of the
 * player's, and is forced into third person.
 */
@Mixin(Camera.class)
public abstract class MixinCameraSetup {

    // --- State Variables ---
    @Unique private boolean firstTime = true;
    /**
     * Previous frame's freelook state, so that entry and exit each run once per toggle.
     */
    @Unique private boolean wasFreelookActive = false;
    /**
     * Written only on entry and restored on exit.
     */
    @Unique private CameraType savedCameraType = CameraType.FIRST_PERSON;

    // --- Shadows (Fields from Camera.java) ---
    @Shadow private Entity entity;
    @Shadow private Vec3 position;

    // --- Shadow (Method from Camera.java) ---
    @Shadow
    protected abstract void setRotation(float yRot, float xRot);

    /**
     * Runs right after the second setRotation in alignWithEntity, so the locked rotation overrides
     * the one just set.
     */
    @Inject(method = "alignWithEntity",
            at = @At(value = "INVOKE",
                    target = "Lnet/minecraft/client/Camera;setRotation(FF)V",
                    ordinal = 1,
                    shift = At.Shift.AFTER))
    public void lockRotation(float partialTick, CallbackInfo ci) {
        // Only a LocalPlayer camera entity is handled. The cast below relies on it implementing
        // CameraOverriddenEntity.
        if (!(this.entity instanceof LocalPlayer)) return;

        Minecraft mc = Minecraft.getInstance();
        CameraOverriddenEntity cameraExt = (CameraOverriddenEntity) this.entity;

        if (FreelookHandler.active) {
            // 1. Check if we just activated freelook this frame
            if (!wasFreelookActive) {
                // --- ENTERING FREELOOK ---

                // 1. Save current camera mode (First Person / Front)
                this.savedCameraType = mc.options.getCameraType();

                // 2. Force Third Person Back
                mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);

                // 3. Sync Rotation
                cameraExt.freelook$setCameraPitch(entity.getXRot());
                // Seeding from the player's current rotation keeps the camera from jumping on
                // entry.
                cameraExt.freelook$setCameraYaw(entity.getYRot());

                // Set flags
                this.firstTime = false;
                this.wasFreelookActive = true;
            }

            // 4. Lock the camera
            setRotation(cameraExt.freelook$getCameraYaw(), cameraExt.freelook$getCameraPitch());

        } else if (wasFreelookActive) {
            // --- EXITING FREELOOK ---

            // 1. Restore the camera mode we were in before
            mc.options.setCameraType(this.savedCameraType);

            // 2. Reset flags
            this.firstTime = true;
            this.wasFreelookActive = false;
        }
    }
}
