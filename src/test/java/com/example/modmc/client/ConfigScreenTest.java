/*
 * Drives the config screen the way a player would, without a window. Before each test, open loads
 * the mod with an empty whitelist and interval 1, then opens the screen through the client
 * extension point with modList as its parent. Tests find widgets among the screen's children by
 * type and by label prefix. They act on them through setValue, onPress and mouseClicked, and read
 * the text GuiGraphics records.
 */
package com.example.modmc.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.example.modmc.BlockReplacer;
import com.example.modmc.Config;
import com.example.modmc.Mods;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

class ConfigScreenTest {
    @TempDir
    Path dir;
    private ModLoader loader;
    private final Minecraft minecraft = new Minecraft(640, 360);
    private final Screen modList = new Screen(Component.literal("Mods")) {
    };

    /** Opens the screen as the mods list does, on a config with an empty whitelist. */
    @BeforeEach
    void open() throws Exception {
        loader = Mods.load(dir, "changeInterval = 1\nwhitelist = []\n");
        BlockReplacer.resetBlockList();
        ModContainer mod = loader.mods.get("rblockarea");
        // Shows the parent first, as the mods list would be on screen before its Config button
        // opens the next one.
        minecraft.setScreen(modList);
        minecraft.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, modList));
    }

    private <T extends AbstractWidget> T widget(Class<T> type, String label) {
        // Takes the first child of that type whose message starts with label; an empty label
        // matches any, and orElseThrow fails the test if none is found.
        return minecraft.screen.children().stream().filter(type::isInstance).map(type::cast)
                .filter(widget -> widget.getMessage().getString().startsWith(label)).findFirst().orElseThrow();
    }

    private ContainerObjectSelectionList<?> list() {
        // The list's message is empty, so the empty prefix finds it.
        return widget(ContainerObjectSelectionList.class, "");
    }

    private List<String> listed() {
        GuiGraphics graphics = new GuiGraphics();
        // Renders only the list, so the text is the entries that fit in its height.
        list().render(graphics, 0, 0, 0);
        return graphics.drawnText;
    }

    private List<String> drawn() {
        // A fresh GuiGraphics each call, since the screen's background check throws if one is
        // reused.
        GuiGraphics graphics = new GuiGraphics();
        minecraft.screen.render(graphics, 0, 0, 0);
        return graphics.drawnText;
    }

    @Test
    void theControlsAreSavedToConfigTheFileAndThePool() throws Exception {
        ServerLevel level = new ServerLevel();
        level.setBlock(new BlockPos(1, 64, 0), Blocks.STONE.defaultBlockState(), 0);
        MinecraftServer server = new MinecraftServer();
        server.getPlayerList().getPlayers().add(new ServerPlayer(level, 0.5, 64, 0.5));
        // This tick builds the pool from the empty whitelist, so the later oak_log shows that
        // saving replaced the pool.
        loader.gameBus.post(new ServerTickEvent.Post(server));

        widget(EditBox.class, "").setValue("OAK");
        // The filter "OAK" keeps the three ids that contain oak, in this order.
        assertEquals(List.of("minecraft:dark_oak_log", "minecraft:oak_log", "minecraft:oak_planks"), listed());
        // Entry 1 is oak_log; a left click (button 0) is handled and selects it.
        assertTrue(list().children().get(1).mouseClicked(0, 0, 0));
        widget(ExtendedSlider.class, "Rayon").setValue(5);
        // The shape cycles from SQUARE to CIRCLE and the bedrock protection from true to false.
        widget(CycleButton.class, "Forme").onPress();
        widget(CycleButton.class, "Bedrock").onPress();
        widget(Button.class, "Sauvegarder").onPress();

        assertEquals(5, Config.squareRadius);
        assertEquals(Config.ShapeType.CIRCLE, Config.shape);
        assertFalse(Config.protectBedrock);
        assertEquals(List.of("minecraft:oak_log"), Config.whitelist);
        String file = Files.readString(dir.resolve("rblockarea-common.toml"));
        assertTrue(file.contains("squareRadius = 5") && file.contains("shape = \"CIRCLE\"")
                && file.contains("protectBedrock = false") && file.contains("whitelist = [\"minecraft:oak_log\"]"), file);
        // Saving also returns to the parent screen.
        assertSame(modList, minecraft.screen);
        loader.gameBus.post(new ServerTickEvent.Post(server));
        assertSame(Blocks.OAK_LOG, level.getBlockState(new BlockPos(1, 64, 0)).getBlock());
    }

    @Test
    void cancelAndEscapeDiscardTheChanges() throws Exception {
        // Kept so the same screen can be shown again after Cancel.
        Screen screen = minecraft.screen;
        widget(ExtendedSlider.class, "Rayon").setValue(9);
        widget(Button.class, "Annuler").onPress();
        assertSame(modList, minecraft.screen);

        minecraft.setScreen(screen);
        widget(ExtendedSlider.class, "Rayon").setValue(9);
        screen.onClose();
        assertSame(modList, minecraft.screen);
        // Neither Cancel nor Escape changed the field or the file, which still say 1.
        assertEquals(1, Config.squareRadius);
        assertTrue(Files.readString(dir.resolve("rblockarea-common.toml")).contains("squareRadius = 1"));
    }

    @Test
    void selectAllTakesTheHiddenIdsTooAndUnselectAllEmptiesTheCounter() {
        widget(EditBox.class, "").setValue("oak");
        // Selects all seven ids, including those the "oak" filter hides, so the counter reads 7/7.
        widget(Button.class, "Tout cocher").onPress();
        assertTrue(drawn().contains("7/7 blocs"));

        widget(Button.class, "Tout décocher").onPress();
        assertTrue(drawn().contains("0/7 blocs"));
    }

    @Test
    void aRightClickOnAnEntryChangesNothing() {
        // Button 1, a right click, is not handled, and the counter stays at 0/7.
        assertFalse(list().children().get(0).mouseClicked(0, 0, 1));
        assertTrue(drawn().contains("0/7 blocs"));
    }
}
