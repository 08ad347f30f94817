// Stand-in for Minecraft's FluidRenderer: turns a water block into a quad record with its tint colour.
package net.minecraft.client.renderer.block;

import java.util.List;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class FluidRenderer {
    /** One tessellated water surface: its block, its tint (ARGB) and the surface height in the block. */
    public record FluidQuad(BlockPos pos, int color, float height) {}

    private final BlockColors blockColors;

    public FluidRenderer(BlockColors blockColors) {
        this.blockColors = blockColors;
    }

    /** The tint is the first int stored here: the opaque water colour at the block. */
    public void tesselate(Level level, BlockPos pos, List<FluidQuad> output) {
        int tint = 0xFF000000 | this.blockColors.getWaterColor(level, pos);
        // A water surface without water above is 0.875 high here, unlike Minecraft, which gives a
        // source block 8/9 and averages the heights of neighbouring blocks.
        float height = level.isWaterAt(pos.offset(0, 1, 0)) ? 1.0F : 0.875F;
        output.add(new FluidQuad(pos, tint, height));
    }
}
