// Stand-in for NeoForge's IConfigScreenFactory: the extension point that the mods list's "Config"
// button calls, with the mods list as parent.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public interface IConfigScreenFactory {
    Screen createScreen(ModContainer container, Screen modListScreen);
}
