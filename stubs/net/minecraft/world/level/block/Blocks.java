// Stand-in for Minecraft's Blocks: a few vanilla blocks under their real ids, registered in
// BuiltInRegistries.BLOCK.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Only these blocks exist, so the registry gives AIR for any other vanilla id, unlike Minecraft.
 */
public class Blocks {
    public static final Block AIR = register("air", false, false);
    public static final Block STONE = register("stone", true, true);
    public static final Block DIRT = register("dirt", true, true);
    public static final Block OAK_PLANKS = register("oak_planks", true, true);
    public static final Block OAK_LOG = register("oak_log", true, true);
    public static final Block DARK_OAK_LOG = register("dark_oak_log", true, true);
    public static final Block GLASS = register("glass", false, true);
    public static final Block TORCH = register("torch", false, true);
    public static final Block OAK_FENCE = register("oak_fence", false, true);
    public static final Block OAK_SLAB = register("oak_slab", false, true);
    public static final Block BEDROCK = register("bedrock", true, true);
    public static final Block WATER = register("water", false, false);
    public static final Block BUBBLE_COLUMN = register("bubble_column", false, false);
    public static final Block LAVA = register("lava", false, false);
    public static final Block CHEST = BuiltInRegistries.BLOCK.register("chest", new ContainerBlock(false));
    public static final Block TRAPPED_CHEST = BuiltInRegistries.BLOCK.register("trapped_chest", new ContainerBlock(false));
    public static final Block ENDER_CHEST = BuiltInRegistries.BLOCK.register("ender_chest", new ContainerBlock(false));
    public static final Block BARREL = BuiltInRegistries.BLOCK.register("barrel", new ContainerBlock(true));
    public static final Block SHULKER_BOX = BuiltInRegistries.BLOCK.register("shulker_box", new ContainerBlock(false));

    /** Loads this class, so that the registry holds every block above. */
    public static void bootstrap() {
    }

    private static Block register(String id, boolean fullOpaqueCube, boolean hasItem) {
        return BuiltInRegistries.BLOCK.register(id, new Block(fullOpaqueCube, hasItem));
    }

    /**
     * Stands in for Minecraft's distinct chest, barrel and shulker box classes, with none of their
     * behaviour.
     */
    private static class ContainerBlock extends Block implements EntityBlock {
        ContainerBlock(boolean fullOpaqueCube) {
            super(fullOpaqueCube, true);
        }
    }
}
