/*
 * Holds a current and a target zoom level as shared statics; scrolling nudges the target, and
 * reset restores both from the configured intensity.
 */
package org.Lorvovex.HyperClient.Util;

import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.Config.FeatherConfig;

public class ZoomState {
    public static float dynamicZoomIntensity = 4.0f;
    public static float targetZoomIntensity = 4.0f;

    public static void onScroll(double delta) {
        // Each scroll step moves the target by 0.5 within [1.1, 100]; a delta of 0 counts as
        // downward, so 4.0 becomes 3.5.
        targetZoomIntensity = Mth.clamp(targetZoomIntensity + (delta > 0 ? 0.5f : -0.5f), 1.1f, 100.0f);
    }

    public static void reset() {
        dynamicZoomIntensity = FeatherConfig.zoomIntensity;
        targetZoomIntensity = FeatherConfig.zoomIntensity;
    }
}
