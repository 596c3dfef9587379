// Stand-in for Minecraft's Font: text is not measured or drawn here.
package net.minecraft.client.gui;

public class Font {
}
