// Stand-in for Minecraft's BlockHitResult: the crosshair points at a block (or misses).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Has no hit face or inside flag, while Minecraft's constructor and miss both take a direction.
 */
public class BlockHitResult extends HitResult {
    private final BlockPos blockPos;
    private final boolean miss;

    public BlockHitResult(Vec3 location, BlockPos blockPos) {
        this(location, blockPos, false);
    }

    private BlockHitResult(Vec3 location, BlockPos blockPos, boolean miss) {
        super(location);
        this.blockPos = blockPos;
        this.miss = miss;
    }

    public static BlockHitResult miss(Vec3 location) {
        return new BlockHitResult(location, BlockPos.containing(location.x, location.y, location.z), true);
    }

    public BlockPos getBlockPos() {
        return this.blockPos;
    }

    @Override
    public Type getType() {
        return this.miss ? Type.MISS : Type.BLOCK;
    }
}
