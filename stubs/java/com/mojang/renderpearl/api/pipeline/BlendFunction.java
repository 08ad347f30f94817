// Stand-in for the GPU layer's BlendFunction: the blend a pipeline names.
package com.mojang.renderpearl.api.pipeline;

public final class BlendFunction {
    public static final BlendFunction TRANSLUCENT = new BlendFunction();

    private BlendFunction() {
    }
}
