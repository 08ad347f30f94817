/*
 * Reloads resource packs only when the full-grass setting differs from the value seen on the
 * previous call.
 */
package org.Lorvovex.HyperClient.handler;

import net.minecraft.client.Minecraft;

import org.Lorvovex.HyperClient.Config.BlockConfig;

public class FullGrassHandler {
    /**
     * Starts false, so a first call with the setting already on triggers one reload.
     */
    private static boolean lastState = false;

    public static void applyIfChanged() {
        boolean current = BlockConfig.getInstance().fullGrass;
        if (current == lastState) return;
        lastState = current;
        Minecraft.getInstance().reloadResourcePacks();
    }
}
