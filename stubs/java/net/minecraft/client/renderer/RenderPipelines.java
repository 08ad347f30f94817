// Stand-in for Minecraft's RenderPipelines: the GUI pipelines and the list of registered pipelines.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import net.minecraft.resources.Identifier;

public class RenderPipelines {
    private static final List<RenderPipeline> PIPELINES = new ArrayList<>();

    public static final RenderPipeline.Snippet GUI_TEXTURED_SNIPPET = RenderPipeline.builder().buildSnippet();

    /**
     * Only this GUI pipeline is registered here, unlike Minecraft, which registers many pipelines
     * for world, entity and GUI drawing.
     */
    public static final RenderPipeline GUI_TEXTURED = register(RenderPipeline.builder(GUI_TEXTURED_SNIPPET)
            .withLocation(Identifier.withDefaultNamespace("pipeline/gui_textured"))
            .build());

    /**
     * A second pipeline with the same location is refused; the same one again changes nothing.
     */
    public static RenderPipeline register(RenderPipeline pipeline) {
        for (RenderPipeline existing : PIPELINES) {
            if (existing == pipeline) return pipeline;
            if (existing.getLocation().equals(pipeline.getLocation())) {
                throw new IllegalStateException("Pipeline already registered: " + pipeline.getLocation());
            }
        }
        PIPELINES.add(pipeline);
        return pipeline;
    }

    public static List<RenderPipeline> getStaticPipelines() {
        return Collections.unmodifiableList(PIPELINES);
    }
}
