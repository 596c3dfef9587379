package com.example.modmc;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;

/**
 * The mod's entry point, constructed by NeoForge; registers the config file.
 */
@Mod("rblockarea")
public class RandomBlockArea {
    public RandomBlockArea(ModContainer container) {
        // The COMMON type gives the file rblockarea-common.toml, which the tests read.
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
