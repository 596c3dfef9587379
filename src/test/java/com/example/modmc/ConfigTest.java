/*
 * Checks how loading maps rblockarea-common.toml onto the static Config fields and back. Each test
 * calls Mods.load, which writes the given TOML into a temporary directory (or none when null) and
 * runs the mod's constructors. It then reads the fields and the file's text.
 */
package com.example.modmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.modmc.client.ConfigScreen;

import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

class ConfigTest {
    @TempDir
    Path dir;

    @Test
    void loadingMakesTheFileAndMirrorsItsValues() throws Exception {
        Mods.load(dir, "squareRadius = 4\nshape = \"CIRCLE\"\nprotectLava = false\nwhitelist = [\"minecraft:dirt\"]\n");

        assertEquals(4, Config.squareRadius);
        assertEquals(Config.ShapeType.CIRCLE, Config.shape);
        assertFalse(Config.protectLava);
        assertEquals(List.of("minecraft:dirt"), Config.whitelist);
        // changeInterval was not in the file, so it gets its default 60, and maxBlocksPerTick is
        // written into the file at its default 3.
        assertEquals(60, Config.changeInterval);
        assertTrue(Files.readString(dir.resolve("rblockarea-common.toml")).contains("maxBlocksPerTick = 3"));
    }

    @Test
    void aStarWhitelistBecomesTheFullBlocksAndIsWrittenBack() throws Exception {
        // With no file written, the whitelist comes out as these seven ids, and the file holds
        // them in place of "*".
        Mods.load(dir, null);

        assertEquals(List.of("minecraft:stone", "minecraft:dirt", "minecraft:oak_planks", "minecraft:oak_log",
                "minecraft:dark_oak_log", "minecraft:bedrock", "minecraft:barrel"), Config.whitelist);
        String file = Files.readString(dir.resolve("rblockarea-common.toml"));
        assertTrue(file.contains("minecraft:barrel"));
        assertFalse(file.contains("\"*\""));
    }

    @Test
    void aValueOutOfRangeComesBackAsItsDefault() throws Exception {
        // 99 is out of range and TRIANGLE is not a ShapeType, so both fall back to 1 and SQUARE,
        // in the fields and in the file.
        Mods.load(dir, "squareRadius = 99\nshape = \"TRIANGLE\"\n");

        assertEquals(1, Config.squareRadius);
        assertEquals(Config.ShapeType.SQUARE, Config.shape);
        assertTrue(Files.readString(dir.resolve("rblockarea-common.toml")).contains("squareRadius = 1"));
    }

    @Test
    void theClientEntryRegistersTheConfigScreen() throws Exception {
        ModLoader loader = Mods.load(dir, null);

        IConfigScreenFactory factory = loader.mods.get("rblockarea").getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        // createScreen gives a ConfigScreen even with a null parent.
        assertInstanceOf(ConfigScreen.class, factory.createScreen(loader.mods.get("rblockarea"), null));
    }

    @Test
    void saveWritesTheFieldsAndLoadingGivesThemBack() throws Exception {
        Mods.load(dir, null);
        Config.squareRadius = 7;
        Config.replaceTransparent = true;
        Config.shape = Config.ShapeType.CIRCLE;
        Config.whitelist = List.of("minecraft:oak_log");
        Config.save();
        // Overwritten after saving so that the 7 read back can only come from the file.
        Config.squareRadius = 1;

        Mods.load(dir, null);

        assertEquals(7, Config.squareRadius);
        assertTrue(Config.replaceTransparent);
        assertEquals(Config.ShapeType.CIRCLE, Config.shape);
        assertEquals(List.of("minecraft:oak_log"), Config.whitelist);
    }
}
