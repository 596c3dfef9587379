// Stand-in for Minecraft's Block: one default state, whether it is a full opaque cube, and its item.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final int UPDATE_CLIENTS = 2;
    public static final int UPDATE_KNOWN_SHAPE = 16;

    private final BlockState defaultState;
    private final Item item;

    public Block(boolean fullOpaqueCube, boolean hasItem) {
        this.defaultState = new BlockState(this, fullOpaqueCube);
        this.item = hasItem ? new Item() : null;
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public Item asItem() {
        return item == null ? Items.AIR : item;
    }
}
