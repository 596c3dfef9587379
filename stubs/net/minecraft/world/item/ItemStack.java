// Stand-in for Minecraft's ItemStack: one item of a block, for drawing its icon.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public record ItemStack(Item item) {
    public ItemStack(Block block) {
        this(block.asItem());
    }
}
