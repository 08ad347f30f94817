// Stand-in for Minecraft's GUI render state: queued GUI elements, built into recorded vertices as the GUI renderer would.
package net.minecraft.client.renderer.state.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class GuiRenderState {
    public record Vertex(float x, float y, float z, float u, float v, int color) {
    }

    public record Element(GuiElementRenderState state, int stratum, List<Vertex> vertices) {
    }

    public final List<Element> elements = new ArrayList<>();
    private int stratum;

    public void addGuiElement(GuiElementRenderState state) {
        Recorder recorder = new Recorder();
        // The stub builds the vertices as soon as the element is added, so later changes to the
        // element do not show. The game builds them later, when the GUI renderer prepares the
        // frame.
        state.buildVertices(recorder);
        this.elements.add(new Element(state, this.stratum, List.copyOf(recorder.vertices)));
    }

    /**
     * Later strata are drawn above earlier ones.
     */
    public void nextStratum() {
        this.stratum++;
    }

    public int stratum() {
        return this.stratum;
    }

    private static final class Recorder implements VertexConsumer {
        private final List<Vertex> vertices = new ArrayList<>();

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            this.vertices.add(new Vertex(x, y, z, 0.0F, 0.0F, -1));
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            Vertex last = last();
            this.vertices.set(this.vertices.size() - 1, new Vertex(last.x(), last.y(), last.z(), u, v, last.color()));
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            Vertex last = last();
            this.vertices.set(this.vertices.size() - 1, new Vertex(last.x(), last.y(), last.z(), last.u(), last.v(), argb));
            return this;
        }

        private Vertex last() {
            if (this.vertices.isEmpty()) {
                throw new IllegalStateException("No vertex started");
            }
            return this.vertices.get(this.vertices.size() - 1);
        }
    }
}
