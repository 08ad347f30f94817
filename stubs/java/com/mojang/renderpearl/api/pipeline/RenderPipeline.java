// Stand-in for the GPU layer's RenderPipeline: a named set of shaders and states, built from snippets.
package com.mojang.renderpearl.api.pipeline;

import java.util.Optional;

import net.minecraft.resources.Identifier;

public final class RenderPipeline {
    private final Identifier location;
    private final Identifier vertexShader;
    private final Identifier fragmentShader;
    private final ColorTargetState colorTargetState;
    private final DepthStencilState depthStencilState;
    private final boolean cull;

    private RenderPipeline(Identifier location, Identifier vertexShader, Identifier fragmentShader, ColorTargetState colorTargetState, DepthStencilState depthStencilState, boolean cull) {
        this.location = location;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
        this.colorTargetState = colorTargetState;
        this.depthStencilState = depthStencilState;
        this.cull = cull;
    }

    public static Builder builder(Snippet... snippets) {
        Builder builder = new Builder();
        for (Snippet snippet : snippets) {
            builder.apply(snippet);
        }
        return builder;
    }

    public Identifier getLocation() {
        return this.location;
    }

    @Override
    public String toString() {
        return this.location.toString();
    }

    public record Snippet(Optional<Identifier> location, Optional<Identifier> vertexShader, Optional<Identifier> fragmentShader,
                          Optional<ColorTargetState> colorTargetState, Optional<DepthStencilState> depthStencilState, Optional<Boolean> cull) {
    }

    public static final class Builder {
        private Optional<Identifier> location = Optional.empty();
        private Optional<Identifier> vertexShader = Optional.empty();
        private Optional<Identifier> fragmentShader = Optional.empty();
        private Optional<ColorTargetState> colorTargetState = Optional.empty();
        private Optional<DepthStencilState> depthStencilState = Optional.empty();
        private Optional<Boolean> cull = Optional.empty();

        private Builder() {
        }

        private void apply(Snippet snippet) {
            snippet.location().ifPresent(this::withLocation);
            snippet.vertexShader().ifPresent(this::withVertexShader);
            snippet.fragmentShader().ifPresent(this::withFragmentShader);
            snippet.colorTargetState().ifPresent(this::withColorTargetState);
            snippet.depthStencilState().ifPresent(this::withDepthStencilState);
            snippet.cull().ifPresent(this::withCull);
        }

        public Builder withLocation(Identifier location) {
            this.location = Optional.of(location);
            return this;
        }

        public Builder withVertexShader(Identifier shader) {
            this.vertexShader = Optional.of(shader);
            return this;
        }

        public Builder withFragmentShader(Identifier shader) {
            this.fragmentShader = Optional.of(shader);
            return this;
        }

        public Builder withColorTargetState(ColorTargetState state) {
            this.colorTargetState = Optional.of(state);
            return this;
        }

        public Builder withDepthStencilState(DepthStencilState state) {
            this.depthStencilState = Optional.of(state);
            return this;
        }

        public Builder withCull(boolean cull) {
            this.cull = Optional.of(cull);
            return this;
        }

        public Snippet buildSnippet() {
            return new Snippet(this.location, this.vertexShader, this.fragmentShader, this.colorTargetState, this.depthStencilState, this.cull);
        }

        /**
         * Location and both shaders are required; without a colour target state it writes RGBA8 unblended.
         */
        public RenderPipeline build() {
            Identifier loc = this.location.orElseThrow(() -> new IllegalStateException("Pipeline has no location"));
            Identifier vertex = this.vertexShader.orElseThrow(() -> new IllegalStateException("Pipeline " + loc + " has no vertex shader"));
            Identifier fragment = this.fragmentShader.orElseThrow(() -> new IllegalStateException("Pipeline " + loc + " has no fragment shader"));
            ColorTargetState color = this.colorTargetState.orElse(new ColorTargetState(Optional.empty(), com.mojang.renderpearl.api.GpuFormat.RGBA8_UNORM, 15));
            DepthStencilState depth = this.depthStencilState.orElse(new DepthStencilState(CompareOp.ALWAYS_PASS, false));
            return new RenderPipeline(loc, vertex, fragment, color, depth, this.cull.orElse(true));
        }
    }
}
