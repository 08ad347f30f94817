/*
 * Holds the shared accent colours as ARGB constants and a colour blend helper; the class cannot be
 * instantiated. lerp splits both colours into four 8-bit channels, blends each one with
 * lerpChannel and packs them back in the same order.
 */
package org.Lorvovex.HyperClient.ui.render;

/**
 * Shared accent colours of the dark widgets, as ARGB.
 */
public final class Theme {
    /**
     * The blue used for selections, focus and active states.
     */
    public static final int ACCENT = 0xFF007AFF;
    /**
     * A lighter shade of the accent for hovered states.
     */
    public static final int ACCENT_HOVER = 0xFF3395FF;

    private Theme() {
    }

    /**
     * Blends each channel separately, alpha included; t is clamped to 0..1, so 0 gives from and 1
     * gives to. Example: 0xFF000000 to 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F.
     */
    public static int lerp(int from, int to, float t) {
        float k = Math.max(0.0f, Math.min(1.0f, t));
        int a = lerpChannel((from >>> 24) & 0xFF, (to >>> 24) & 0xFF, k);
        int r = lerpChannel((from >> 16) & 0xFF, (to >> 16) & 0xFF, k);
        int g = lerpChannel((from >> 8) & 0xFF, (to >> 8) & 0xFF, k);
        int b = lerpChannel(from & 0xFF, to & 0xFF, k);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int lerpChannel(int from, int to, float t) {
        // The cast truncates toward zero instead of rounding, which is why 0 to 255 at 0.5 gives
        // 127 and not 128.
        return (int) (from + (to - from) * t);
    }
}
