// Stand-in for Minecraft's BlockState: the single default state of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/**
 * One property-less state per block, unlike Minecraft.
 */
public class BlockState {
    private final Block block;
    private final boolean canOcclude;

    public BlockState(Block block, boolean canOcclude) {
        this.block = block;
        this.canOcclude = canOcclude;
    }

    public Block getBlock() {
        return block;
    }

    public boolean canOcclude() {
        return canOcclude;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }
}
