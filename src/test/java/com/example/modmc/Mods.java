package com.example.modmc;

import java.nio.file.Files;
import java.nio.file.Path;

import com.example.modmc.client.RandomBlockAreaClient;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/** Loads the mod on the client as the stand-in loader joins it, with its config file in dir. */
public final class Mods {
    /**
     * A null toml keeps whatever file is already in dir, or none. Text replaces the file before
     * loading.
     */
    public static ModLoader load(Path dir, String toml) throws Exception {
        if (toml != null) {
            Files.writeString(dir.resolve("rblockarea-common.toml"), toml);
        }
        // Both entry classes are passed, as a client load would construct them.
        return new ModLoader(Dist.CLIENT, dir, RandomBlockArea.class, RandomBlockAreaClient.class, Config.class, BlockReplacer.class);
    }
}
