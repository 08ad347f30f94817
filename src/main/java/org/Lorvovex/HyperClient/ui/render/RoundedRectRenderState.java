/*
 * Holds one queued rounded-rectangle quad for the GUI renderer. It keeps the corners in local
 * coordinates together with a copied pose, the pixel radius, the UV extents, two colours and an
 * optional scissor. It also precomputes the screen bounds, clipped to that scissor. buildVertices
 * later writes four transformed corners through the chosen pipeline.
 */
package org.Lorvovex.HyperClient.ui.render;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.TextureSetup;
import net.minecraft.client.renderer.state.gui.GuiElementRenderState;

import org.joml.Matrix3x2f;
import org.joml.Vector2f;
import org.jspecify.annotations.Nullable;

public final class RoundedRectRenderState implements GuiElementRenderState {
    private final RenderPipeline pipeline;
    private final Matrix3x2f pose;
    private final float x1;
    private final float y1;
    private final float x0;
    private final float y0;
    /**
     * This radius is in window pixels. It is passed as the z value of every vertex, so the shader
     * receives it without a separate uniform.
     */
    private final float radius;
    /**
     * These are the UV magnitudes at the quad's edges. Rectangles and outlines use 1; shadows use
     * values above 1 to show the extra spread.
     */
    private final float uvX;
    private final float uvY;
    private final int colorTop;
    private final int colorBottom;
    private final @Nullable ScreenRectangle scissor;
    private final @Nullable ScreenRectangle bounds;

    public RoundedRectRenderState(RenderPipeline pipeline, Matrix3x2f pose, float x0, float y0, float x1, float y1, float radius, float uvX, float uvY, int colorTop, int colorBottom, @Nullable ScreenRectangle scissor) {
        this.pipeline = pipeline;
        this.pose = pose;
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
        this.radius = radius;
        this.uvX = uvX;
        this.uvY = uvY;
        this.colorTop = colorTop;
        this.colorBottom = colorBottom;
        this.scissor = scissor;
        // The float corners are widened to whole pixels; x0 10.2 and x1 20.7 give x 10 with width
        // 11. The result is mapped through the pose to its largest screen extent and then
        // intersected with any scissor.
        ScreenRectangle local = new ScreenRectangle((int) Math.floor(x0), (int) Math.floor(y0), (int) Math.ceil(x1) - (int) Math.floor(x0), (int) Math.ceil(y1) - (int) Math.floor(y0)).transformMaxBounds(pose);
        this.bounds = scissor != null ? scissor.intersection(local) : local;
    }

    /**
     * Writes the corners in the order top-left, bottom-left, bottom-right, top-right. Each corner
     * gets the UV sign of its side, and top corners take colorTop while bottom corners take
     * colorBottom, which produces a vertical gradient.
     */
    public void buildVertices(VertexConsumer vc) {
        Vector2f v = new Vector2f();
        this.pose.transformPosition(this.x0, this.y0, v);
        vc.addVertex(v.x, v.y, this.radius).setUv(-this.uvX, -this.uvY).setColor(this.colorTop);
        this.pose.transformPosition(this.x0, this.y1, v);
        vc.addVertex(v.x, v.y, this.radius).setUv(-this.uvX, this.uvY).setColor(this.colorBottom);
        this.pose.transformPosition(this.x1, this.y1, v);
        vc.addVertex(v.x, v.y, this.radius).setUv(this.uvX, this.uvY).setColor(this.colorBottom);
        this.pose.transformPosition(this.x1, this.y0, v);
        vc.addVertex(v.x, v.y, this.radius).setUv(this.uvX, -this.uvY).setColor(this.colorTop);
    }

    public RenderPipeline pipeline() {
        return this.pipeline;
    }

    /**
     * No texture is bound, so the shaders draw the shape from UVs and colours alone.
     */
    public TextureSetup textureSetup() {
        return TextureSetup.noTexture();
    }

    public @Nullable ScreenRectangle scissorArea() {
        return this.scissor;
    }

    public @Nullable ScreenRectangle bounds() {
        return this.bounds;
    }

}
