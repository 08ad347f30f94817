// Stand-in for the GPU layer's CompareOp: depth test functions.
package com.mojang.renderpearl.api.pipeline;

public enum CompareOp {
    ALWAYS_PASS
}
