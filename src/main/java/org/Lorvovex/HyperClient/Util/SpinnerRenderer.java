/*
 * Draws an animated ring arc for loading indicators using only axis-aligned rectangle fills.
 * render turns the millisecond clock into a rotation fraction. drawArc cuts three quarters of a
 * ring into quads along the circle, fillQuad splits each quad into two triangles, and fillTriangle
 * rasterises each triangle as one-pixel-tall horizontal strips. No state is kept between calls, so
 * the animation phase depends only on the current clock value.
 */
package org.Lorvovex.HyperClient.Util;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

/**
 * Shared drawing of a rotating loading spinner.
 */
public final class SpinnerRenderer {

    private static final int RING_RADIUS    = 10;
    private static final int RING_THICKNESS = 3;
    private static final int RING_SEGMENTS  = 50;
    private static final float ARC_SPAN     = 0.75f;   // fraction of full circle
    private static final long SPIN_PERIOD_MS = 1200L;

    private SpinnerRenderer() {}

    /**
     * Render a rotating white arc centered on {@code (cx, cy)}.
     */
    public static void render(GuiGraphicsExtractor graphics, int cx, int cy, int alpha) {
        long now = Util.getMillis();
        // The result is in [0, 1), one full turn per period; for example now = 1500 gives 300 /
        // 1200 = 0.25, a quarter turn.
        float spinFraction = (float) ((now % SPIN_PERIOD_MS) / (double) SPIN_PERIOD_MS);

        // The end fraction can exceed 1 (up to 1.75); the angles simply continue past a full turn,
        // and cos/sin wrap them.
        drawArc(graphics, cx, cy,
                RING_RADIUS, RING_THICKNESS,
                spinFraction, spinFraction + ARC_SPAN,
                0xFFFFFF, alpha);
    }

    private static void drawArc(GuiGraphicsExtractor graphics,
                                int cx, int cy,
                                int radius, int thickness,
                                float startFraction, float endFraction,
                                int rgb, int alpha) {
        // With radius 10 and thickness 3 the band runs from 8.5 to 11.5 pixels, so the stroke is
        // centred on the nominal radius.
        float innerR = radius - thickness / 2.0f;
        float outerR = radius + thickness / 2.0f;

        float span         = endFraction - startFraction;
        float twoPi        = (float) (Math.PI * 2.0);
        // Subtracting a quarter turn puts fraction 0 at sin = -1, i.e. above the centre because
        // GUI y grows downward, so the arc starts at twelve o'clock.
        float startAngle   = -(float) (Math.PI / 2.0) + startFraction * twoPi;
        float endAngle     = startAngle + span * twoPi;

        // The segment count scales with the span: 50 * 0.75 = 37.5 rounds to 38; max(1, …) keeps
        // at least one segment for very short arcs.
        int arcSegs = Math.max(1, Math.round(RING_SEGMENTS * span));
        // Alpha goes into the top byte and is expected to be 0–255; bits above the eighth shift
        // out of the int.
        int color   = (alpha << 24) | rgb;

        for (int i = 0; i < arcSegs; i++) {
            // t1 of one segment equals t0 of the next, so neighbouring quads share an edge and
            // leave no gap.
            float t0 = startAngle + (endAngle - startAngle) * ((float) i / arcSegs);
            float t1 = startAngle + (endAngle - startAngle) * ((float) (i + 1) / arcSegs);

            float ix0 = cx + (float) Math.cos(t0) * innerR;
            float iy0 = cy + (float) Math.sin(t0) * innerR;
            float ox0 = cx + (float) Math.cos(t0) * outerR;
            float oy0 = cy + (float) Math.sin(t0) * outerR;
            float ix1 = cx + (float) Math.cos(t1) * innerR;
            float iy1 = cy + (float) Math.sin(t1) * innerR;
            float ox1 = cx + (float) Math.cos(t1) * outerR;
            float oy1 = cy + (float) Math.sin(t1) * outerR;

            // The vertices run inner0, outer0, outer1, inner1 around the quad's outline, which
            // fillQuad relies on when it splits along the 0–2 diagonal.
            fillQuad(graphics, ix0, iy0, ox0, oy0, ox1, oy1, ix1, iy1, color);
        }
    }

    /* Rasterise a convex quad by splitting it into two triangles, each of
     * which we fill one scan-line at a time with {@link GuiGraphicsExtractor#fill}. */
    private static void fillQuad(GuiGraphicsExtractor g,
                                 float x0, float y0, float x1, float y1,
                                 float x2, float y2, float x3, float y3,
                                 int color) {
        // Both triangles share the diagonal from (x0, y0) to (x2, y2), which together cover a
        // convex quad whose vertices are given in outline order.
        fillTriangle(g, x0, y0, x1, y1, x2, y2, color);
        fillTriangle(g, x0, y0, x2, y2, x3, y3, color);
    }

    /* Scan-line triangle fill. Walks every integer Y between
     * the top and bottom vertex, interpolates the left / right edge
     * intersections, and blits a 1-pixel-tall row via {@code fill}. */
    private static void fillTriangle(GuiGraphicsExtractor g,
                                     float ax, float ay,
                                     float bx, float by,
                                     float cx, float cy,
                                     int color) {
        /* Sort vertices by Y so a <= b <= c */
        if (ay > by) { float tx = ax, ty = ay; ax = bx; ay = by; bx = tx; by = ty; }
        if (ay > cy) { float tx = ax, ty = ay; ax = cx; ay = cy; cx = tx; cy = ty; }
        if (by > cy) { float tx = bx, ty = by; bx = cx; by = cy; cx = tx; cy = ty; }

        // Flooring the top and ceiling the bottom includes rows the triangle only partly covers;
        // for ay = 3.4 and cy = 7.2 the loop visits rows 3 through 6.
        int yStart = (int) Math.floor(ay);
        int yEnd   = (int) Math.ceil(cy);

        for (int y = yStart; y < yEnd; y++) {
            // The long edge a→c gives one side of every row; clamping matters because the first
            // floored row can lie above ay and would otherwise give a negative t, and the equality
            // check avoids dividing by zero for a flat triangle.
            float t = cy == ay ? 1f : Mth.clamp((y - ay) / (cy - ay), 0f, 1f);
            float lx = ax + t * (cx - ax);

            float rx;
            // Rows above b take the short edge a→b, the rest take b→c; a zero-height short edge
            // falls back to its start or end point.
            if (y < by) {
                float t2 = by == ay ? 0f : Mth.clamp((y - ay) / (by - ay), 0f, 1f);
                rx = ax + t2 * (bx - ax);
            } else {
                float t2 = cy == by ? 1f : Mth.clamp((y - by) / (cy - by), 0f, 1f);
                rx = bx + t2 * (cx - bx);
            }

            // Casting truncates toward zero, and rows whose two edges land in the same integer
            // column are skipped, so very thin slivers draw nothing.
            int x0 = (int) Math.min(lx, rx);
            int x1 = (int) Math.max(lx, rx);
            if (x1 > x0) {
                g.fill(x0, y, x1, y + 1, color);
            }
        }
    }
}
