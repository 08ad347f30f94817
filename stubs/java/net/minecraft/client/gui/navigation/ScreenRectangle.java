// Stand-in for Minecraft's ScreenRectangle: an integer rectangle in GUI coordinates.
package net.minecraft.client.gui.navigation;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3x2fc;
import org.joml.Vector2f;

/**
 * Holds x and y as its own components, where Minecraft's record holds a ScreenPosition, and lacks
 * its edge and navigation helpers.
 */
public record ScreenRectangle(int x, int y, int width, int height) {
    private static final ScreenRectangle EMPTY = new ScreenRectangle(0, 0, 0, 0);

    public static ScreenRectangle empty() {
        return EMPTY;
    }

    public int right() {
        return this.x + this.width;
    }

    public int bottom() {
        return this.y + this.height;
    }

    public boolean containsPoint(int px, int py) {
        return px >= this.x && px < right() && py >= this.y && py < bottom();
    }

    /**
     * The overlap of both rectangles, or null when they don't overlap.
     */
    public @Nullable ScreenRectangle intersection(ScreenRectangle other) {
        int left = Math.max(this.x, other.x);
        int top = Math.max(this.y, other.y);
        int right = Math.min(right(), other.right());
        int bottom = Math.min(bottom(), other.bottom());
        return left < right && top < bottom ? new ScreenRectangle(left, top, right - left, bottom - top) : null;
    }

    /**
     * The smallest whole-pixel rectangle holding this one's corners after the transform.
     */
    public ScreenRectangle transformMaxBounds(Matrix3x2fc pose) {
        Vector2f v = new Vector2f();
        float minX = Float.POSITIVE_INFINITY;
        float minY = Float.POSITIVE_INFINITY;
        float maxX = Float.NEGATIVE_INFINITY;
        float maxY = Float.NEGATIVE_INFINITY;
        int[][] corners = {{this.x, this.y}, {right(), this.y}, {this.x, bottom()}, {right(), bottom()}};
        for (int[] corner : corners) {
            pose.transformPosition(corner[0], corner[1], v);
            minX = Math.min(minX, v.x);
            minY = Math.min(minY, v.y);
            maxX = Math.max(maxX, v.x);
            maxY = Math.max(maxY, v.y);
        }
        int left = (int) Math.floor(minX);
        int top = (int) Math.floor(minY);
        return new ScreenRectangle(left, top, (int) Math.ceil(maxX) - left, (int) Math.ceil(maxY) - top);
    }
}
