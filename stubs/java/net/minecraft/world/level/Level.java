// Stand-in for Minecraft's Level: a world's time, scoreboard and a plain set of solid and water blocks.
package net.minecraft.world.level;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.scores.Scoreboard;

public abstract class Level {
    public static final long TICKS_PER_DAY = 24000L;

    private final Set<BlockPos> solidBlocks = new LinkedHashSet<>();
    private final Set<BlockPos> waterBlocks = new LinkedHashSet<>();

    public abstract Scoreboard getScoreboard();

    public abstract long getGameTime();

    public abstract long getDayTime();

    public void setSolid(BlockPos pos) {
        this.waterBlocks.remove(pos);
        this.solidBlocks.add(pos);
    }

    public void setWater(BlockPos pos) {
        this.solidBlocks.remove(pos);
        this.waterBlocks.add(pos);
    }

    public boolean isSolidAt(BlockPos pos) {
        return this.solidBlocks.contains(pos);
    }

    public boolean isWaterAt(BlockPos pos) {
        return this.waterBlocks.contains(pos);
    }

    public Set<BlockPos> getWaterBlocks() {
        return Collections.unmodifiableSet(this.waterBlocks);
    }

    /** Fraction of the day: 0 at sunrise (time 0), 0.25 at noon (6000), 0.75 at midnight (18000). */
    public float getTimeOfDay(float partialTick) {
        return Math.floorMod(getDayTime(), TICKS_PER_DAY) / (float) TICKS_PER_DAY;
    }
}
