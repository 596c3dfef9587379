// Stand-in for Minecraft's BlockEntity: the extra data of an EntityBlock at a position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public record BlockEntity(BlockPos pos) {
}
