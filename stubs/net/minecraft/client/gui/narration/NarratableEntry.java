// Stand-in for Minecraft's NarratableEntry: nothing is narrated here.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
