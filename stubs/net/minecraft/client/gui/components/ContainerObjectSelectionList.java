// Stand-in for Minecraft's ContainerObjectSelectionList: a column of entries of one row height;
// render draws the entries that fit in its height.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>> extends AbstractWidget {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;

    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    protected void clearEntries() {
        entries.clear();
    }

    protected int addEntry(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public List<E> children() {
        return entries;
    }

    /**
     * Gives the full width here, unlike Minecraft, whose default row width is 220.
     */
    public int getRowWidth() {
        return width;
    }

    protected int getScrollbarPosition() {
        return getX() + width;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int left = getX() + (width - getRowWidth()) / 2;
        for (int i = 0; i < entries.size() && (i + 1) * itemHeight <= height; i++) {
            // Starts at the first entry with isMouseOver false, unlike Minecraft, which draws from
            // the scroll position and flags the hovered entry.
            entries.get(i).render(graphics, i, y + i * itemHeight, left, getRowWidth(), itemHeight, mouseX, mouseY, false, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        public abstract void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick);

        public abstract List<? extends GuiEventListener> children();

        public abstract List<? extends NarratableEntry> narratables();
    }
}
