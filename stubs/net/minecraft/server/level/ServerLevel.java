// Stand-in for Minecraft's ServerLevel: block states kept by position (absent means air) and the
// chunks that hold them.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<Long, LevelChunk> chunks = new HashMap<>();

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Stores the state; the flags are accepted and ignored. Returns whether the state changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (state.isAir()) {
            states.remove(pos);
        } else {
            states.put(pos, state);
        }
        return old != state;
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        long key = ((long) (pos.getX() >> 4) << 32) | ((pos.getZ() >> 4) & 0xFFFFFFFFL);
        return chunks.computeIfAbsent(key, k -> new LevelChunk());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        // A new BlockEntity on each call here; Minecraft returns the one kept at that position.
        return getBlockState(pos).getBlock() instanceof EntityBlock ? new BlockEntity(pos) : null;
    }
}
