/*
 * Builds and registers three GUI pipelines for rounded fills, outlines and shadows. They differ
 * only in their location and fragment shader. All three are registered with the game's pipeline
 * registry when this class is first initialized, which happens the first time one of the constants
 * is read.
 */
package org.Lorvovex.HyperClient.ui.render;

import com.mojang.renderpearl.api.GpuFormat;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.CompareOp;
import com.mojang.renderpearl.api.pipeline.DepthStencilState;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class RenderPipelines {
    private RenderPipelines() {
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("hyperclient", path);
    }

    /**
     * Starts from the game's textured GUI snippet. It adds translucent blending into an RGBA8
     * target, a depth test that always passes, and no face culling, so the quads blend over
     * earlier GUI drawing regardless of depth or winding. Every pipeline uses the core/fc_rounded
     * vertex shader.
     */
    private static RenderPipeline.Builder base(String location, String fragmentShader) {
        ColorTargetState colorState = new ColorTargetState(Optional.of(BlendFunction.TRANSLUCENT), GpuFormat.RGBA8_UNORM, 15);
        DepthStencilState depthState = new DepthStencilState(CompareOp.ALWAYS_PASS, false);
        return RenderPipeline.builder(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED_SNIPPET).withLocation(id("pipeline/" + location)).withVertexShader(id("core/fc_rounded")).withFragmentShader(id(fragmentShader)).withColorTargetState(colorState).withDepthStencilState(depthState).withCull(false);
    }

    /**
     * The fill pipeline uses the same shader id for both its vertex and fragment stages.
     */
    public static final RenderPipeline ROUNDED_FILL = net.minecraft.client.renderer.RenderPipelines.register(base("fc_rounded_fill", "core/fc_rounded").build());

    public static final RenderPipeline ROUNDED_OUTLINE = net.minecraft.client.renderer.RenderPipelines.register(base("fc_rounded_outline", "core/fc_rounded_outline").build());

    public static final RenderPipeline ROUNDED_SHADOW = net.minecraft.client.renderer.RenderPipelines.register(base("fc_rounded_shadow", "core/fc_rounded_shadow").build());
}
