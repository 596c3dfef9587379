/*
 * Runs the rblockarea mod outside the game. A client-side ModLoader reads its config from
 * ./config, and the registered IConfigScreenFactory builds the config screen over an empty parent;
 * one render then prints the text that screen records. Next, a stone field holds a player who
 * moves one block east per step. Each step posts changeInterval ServerTickEvent.Post events to the
 * loader's game bus and prints the layers under the player before and after, so any changed block
 * names show what the mod replaced.
 */
import java.nio.file.Path;

import com.example.modmc.BlockReplacer;
import com.example.modmc.Config;
import com.example.modmc.RandomBlockArea;
import com.example.modmc.client.RandomBlockAreaClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Plays the host's part: loads the mod on the stand-in loader as the client with its config in
 * ./config, opens the config screen as the mods list does and prints the text it draws, then walks
 * a player over a small stand-in world and prints the layers under them before and after each step.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        ModLoader loader = new ModLoader(Dist.CLIENT, Path.of("config"),
                RandomBlockArea.class, RandomBlockAreaClient.class, Config.class, BlockReplacer.class);
        ModContainer mod = loader.mods.get("rblockarea");

        Minecraft minecraft = new Minecraft(640, 360);
        // Screen is abstract, so an empty anonymous subclass serves as the parent the config
        // screen returns to.
        Screen modList = new Screen(Component.literal("Mods")) {
        };
        // setScreen runs init with the 640 by 360 size, so the widgets exist before render;
        // orElseThrow fails here if the client entry point registered no factory.
        minecraft.setScreen(mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow().createScreen(mod, modList));
        GuiGraphics graphics = new GuiGraphics();
        // Uses one GuiGraphics per render, because Screen.renderBackground throws if the same
        // graphics object comes twice.
        minecraft.screen.render(graphics, 0, 0, 0);
        System.out.println("== Config screen ==");
        graphics.drawnText.forEach(System.out::println);

        ServerLevel level = new ServerLevel();
        for (int x = -8; x <= 12; x++) {
            for (int z = -8; z <= 8; z++) {
                for (int y = 60; y <= 63; y++) {
                    // Layer 60 is bedrock and 61 to 63 stone; x runs to 12 eastward because the
                    // player walks east.
                    level.setBlock(new BlockPos(x, y, z), (y == 60 ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState(), 0);
                }
            }
        }
        // Water and a chest sit one layer under the path, beside x 2 and 3, so the printouts show
        // what becomes of such blocks.
        level.setBlock(new BlockPos(2, 63, 1), Blocks.WATER.defaultBlockState(), 0);
        level.setBlock(new BlockPos(3, 63, -1), Blocks.CHEST.defaultBlockState(), 0);
        ServerPlayer player = new ServerPlayer(level, 0.5, 64, 0.5);
        MinecraftServer server = new MinecraftServer();
        // The tick event carries only the server, so the player goes into its list for whatever
        // handles the event.
        server.getPlayerList().getPlayers().add(player);

        for (int step = 0; step < 4; step++) {
            // Centres the player in block x = step: step 2 gives (2.5, 64, 0.5) and blockPosition
            // (2, 64, 0).
            player.setPos(step + 0.5, 64, 0.5);
            System.out.println("\n== Player at " + player.blockPosition() + " ==");
            print("Before", level, player.blockPosition());
            // Read after loading, so the count follows the file; left at its default it is 60
            // posts per step.
            for (int tick = 0; tick < Config.changeInterval; tick++) {
                loader.gameBus.post(new ServerTickEvent.Post(server));
            }
            print("After " + Config.changeInterval + " ticks", level, player.blockPosition());
        }
    }

    /** Prints each layer under the player within squareRadius, one row a z. */
    private static void print(String title, ServerLevel level, BlockPos center) {
        int radius = Config.squareRadius;
        // dy stops before 0, so only layers below the feet print; radius 1 gives a single layer, y
        // 63.
        for (int dy = -radius; dy < 0; dy++) {
            System.out.println(title + ", y " + (center.getY() + dy) + ":");
            for (int dz = -radius; dz <= radius; dz++) {
                StringBuilder row = new StringBuilder("  ");
                for (int dx = -radius; dx <= radius; dx++) {
                    Block block = level.getBlockState(center.offset(dx, dy, dz)).getBlock();
                    // Pads each name to 14 characters so the columns line up; a longer name shifts
                    // the rest of its row.
                    row.append(String.format("%-14s", BuiltInRegistries.BLOCK.getKey(block).path()));
                }
                System.out.println(row);
            }
        }
    }
}
