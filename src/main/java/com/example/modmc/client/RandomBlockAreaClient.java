package com.example.modmc.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * The client entry point; the "Config" button of the mods list opens ConfigScreen.
 */
@Mod(value = "rblockarea", dist = Dist.CLIENT)
public class RandomBlockAreaClient {
    public RandomBlockAreaClient(ModContainer container) {
        // This is only built on the client. The screen keeps the parent, which Save, Cancel and
        // Escape return to.
        container.registerExtensionPoint(IConfigScreenFactory.class, (mod, parent) -> new ConfigScreen(parent));
    }
}
