/*
 * Adds two private float fields to LocalPlayer and exposes them through CameraOverriddenEntity's
 * getters and setters, so freelook code can keep a camera angle on each player object. The fields
 * start at 0. They are plain stores with no clamping or wrapping, so callers must keep the angles
 * in whatever range they expect.
 */
package org.Lorvovex.HyperClient.Mixin;

import net.minecraft.client.player.LocalPlayer;

import org.Lorvovex.HyperClient.handler.CameraOverriddenEntity;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Gives the local player the freelook camera's own yaw and pitch, apart from the player's rotation.
 */
@Mixin(LocalPlayer.class)
public class MixinLocalPlayerCamera implements CameraOverriddenEntity {
    @Unique private float freelook$cameraPitch;
    @Unique private float freelook$cameraYaw;

    @Override
    public float freelook$getCameraPitch() {
        return freelook$cameraPitch;
    }

    @Override
    public float freelook$getCameraYaw() {
        return freelook$cameraYaw;
    }

    @Override
    public void freelook$setCameraPitch(float pitch) {
        this.freelook$cameraPitch = pitch;
    }

    @Override
    public void freelook$setCameraYaw(float yaw) {
        this.freelook$cameraYaw = yaw;
    }
}
