// Stand-in for Minecraft's BlockColors: the tint colours of tinted blocks (here: water).
package net.minecraft.client.color.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class BlockColors {
    public static final int DEFAULT_WATER_COLOR = 0x3F76E4;

    private int waterColor = DEFAULT_WATER_COLOR;

    /** The water tint (RGB) at a position. */
    public int getWaterColor(Level level, BlockPos pos) {
        // Ignores position, while the game's water tint varies by biome.
        return this.waterColor;
    }
}
