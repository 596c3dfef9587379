// Stand-in for Minecraft's BuiltInRegistries: the block registry, filled by Blocks before use.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BuiltInRegistries {
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedRegistry<>("air");

    static {
        Blocks.bootstrap();
    }
}
