/*
 * Turns freelook on while its key is held and off when it is released; tick must be called
 * repeatedly to poll the key. On activation, the player's current yaw and pitch are copied into
 * the separate camera angles, so the freelook view starts where the player is looking.
 */
package org.Lorvovex.HyperClient.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;

public class FreelookHandler {
    public static boolean active = false;
    private static boolean wasActive = false;

    public static void tick() {
        Minecraft mc = Minecraft.getInstance();
        // With no player or no registered key, an active freelook is switched off rather than left
        // on.
        if (mc.player == null || FeatherKeys.freelookKey == null) {
            if (active) stopFreelook(mc);
            return;
        }

        boolean keyDown = FeatherKeys.freelookKey.isDown();

        if (keyDown && !active) {
            startFreelook(mc);
        } else if (!keyDown && active) {
            stopFreelook(mc);
        }
    }

    private static void startFreelook(Minecraft mc) {
        active = true;
        initializeFreelook();
    }

    private static void stopFreelook(Minecraft mc) {
        active = false;
    }

    private static void initializeFreelook() {
        LocalPlayer player = Minecraft.getInstance().player;
        // Players that do not implement CameraOverriddenEntity get no seeded angles.
        if (player instanceof CameraOverriddenEntity data) {
            data.freelook$setCameraYaw(player.getYRot());
            data.freelook$setCameraPitch(player.getXRot());
        }
    }
}
