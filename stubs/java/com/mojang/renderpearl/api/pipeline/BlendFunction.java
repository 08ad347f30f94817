// Stand-in for the GPU layer's BlendFunction: source/destination factors for colour and alpha.
package com.mojang.renderpearl.api.pipeline;

public record BlendFunction(Factor sourceColor, Factor destColor, Factor sourceAlpha, Factor destAlpha) {
    public static final BlendFunction TRANSLUCENT = new BlendFunction(Factor.SRC_ALPHA, Factor.ONE_MINUS_SRC_ALPHA, Factor.ONE, Factor.ONE_MINUS_SRC_ALPHA);

    public enum Factor {
        ONE,
        SRC_ALPHA,
        ONE_MINUS_SRC_ALPHA
    }
}
