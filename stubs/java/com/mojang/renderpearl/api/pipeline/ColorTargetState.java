// Stand-in for the GPU layer's ColorTargetState: blending, format and write mask of a pipeline's colour target.
package com.mojang.renderpearl.api.pipeline;

import java.util.Optional;

import com.mojang.renderpearl.api.GpuFormat;

public record ColorTargetState(Optional<BlendFunction> blendFunction, GpuFormat format, int writeMask) {
}
