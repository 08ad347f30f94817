// Stand-in for the GPU layer's GpuFormat: the colour target formats pipelines name.
package com.mojang.renderpearl.api;

public enum GpuFormat {
    RGBA8_UNORM
}
