// Stand-in for Minecraft's GuiGraphics: keeps the text drawn, in order; shapes and items are not
// drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> drawnText = new ArrayList<>();

    public void drawString(Font font, String text, int x, int y, int color) {
        drawnText.add(text);
    }

    public void drawString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }

    /**
     * Passes x unchanged, unlike Minecraft, which shifts it left by half the text's width.
     */
    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text, x, y, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
    }

    public void renderItem(ItemStack stack, int x, int y) {
    }
}
