// Stand-in for Minecraft's Items: AIR is the item of blocks that have none.
package net.minecraft.world.item;

public class Items {
    public static final Item AIR = new Item();
}
