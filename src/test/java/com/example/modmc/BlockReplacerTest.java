/*
 * Drives block replacement one tick at a time by posting ServerTickEvent.Post straight to the
 * loader's game bus. Before each test, start writes a TOML through Mods.load, resets the block
 * pool and fills a 9 by 9 by 9 stone box, x and z -4 to 4, y 60 to 68, around a player in block
 * (0, 64, 0). Tests then change static Config fields and check the 27 blocks of the radius 1 cube
 * around that block. The next start reloads the file, which sets each field from it or from its
 * default, so these changes do not carry over.
 */
package com.example.modmc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

class BlockReplacerTest {
    @TempDir
    Path dir;
    private ModLoader loader;
    private final MinecraftServer server = new MinecraftServer();
    private final ServerLevel level = new ServerLevel();
    /**
     * Stands in block (0, 64, 0), the centre of the stone box.
     */
    private final ServerPlayer player = new ServerPlayer(level, 0.5, 64, 0.5);

    /** A player in a box of stone, and a whitelist without stone. */
    @BeforeEach
    void start() throws Exception {
        // Interval 1 checks players on every tick; 50 is more than the cube's 27 blocks; stone is
        // left out of the whitelist, so any remaining stone was never replaced.
        loader = Mods.load(dir, "changeInterval = 1\nmaxBlocksPerTick = 50\nwhitelist = [\"minecraft:dirt\", \"minecraft:oak_log\"]\n");
        // Runs after loading so the pool built in an earlier test is dropped and the next tick
        // rebuilds it from this whitelist.
        BlockReplacer.resetBlockList();
        for (int x = -4; x <= 4; x++) {
            for (int y = 60; y <= 68; y++) {
                for (int z = -4; z <= 4; z++) {
                    set(x, y, z, Blocks.STONE);
                }
            }
        }
        server.getPlayerList().getPlayers().add(player);
    }

    private void set(int x, int y, int z, Block block) {
        level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 0);
    }

    private Block at(int x, int y, int z) {
        return level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    private void tick() {
        loader.gameBus.post(new ServerTickEvent.Post(server));
    }

    /** The blocks of the radius 1 cube around the player. */
    private List<Block> around() {
        List<Block> blocks = new ArrayList<>();
        BlockPos center = player.blockPosition();
        // Fixed x, y, z order, so two lists compare block by block at the same positions.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 1; y++) {
                for (int z = -1; z <= 1; z++) {
                    blocks.add(level.getBlockState(center.offset(x, y, z)).getBlock());
                }
            }
        }
        return blocks;
    }

    private long stonesAround() {
        return around().stream().filter(block -> block == Blocks.STONE).count();
    }

    @Test
    void aMovingPlayerHasTheBlocksAroundThemReplacedAndTheProtectedOnesKept() {
        set(1, 63, 0, Blocks.BEDROCK);
        set(-1, 63, 0, Blocks.WATER);
        set(0, 63, 1, Blocks.LAVA);
        set(0, 63, -1, Blocks.CHEST);
        set(0, 65, 0, Blocks.BARREL);
        set(1, 64, 1, Blocks.AIR);

        // Six of the 27 blocks are protected or air, so the other 21 stones must become dirt or
        // oak_log.
        tick();

        assertEquals(0, stonesAround());
        assertEquals(21, around().stream().filter(Set.of(Blocks.DIRT, Blocks.OAK_LOG)::contains).count());
        assertEquals(List.of(Blocks.BEDROCK, Blocks.WATER, Blocks.LAVA, Blocks.CHEST, Blocks.BARREL, Blocks.AIR),
                List.of(at(1, 63, 0), at(-1, 63, 0), at(0, 63, 1), at(0, 63, -1), at(0, 65, 0), at(1, 64, 1)));
        assertTrue(level.getChunkAt(new BlockPos(0, 64, 0)).isUnsaved());
        List<Block> before = around();
        // A second tick with the player in the same block must leave every position as it was.
        tick();
        assertEquals(before, around());

        // Moves one block east, bringing the all-stone column at x = 2 into the cube.
        player.setPos(1.5, 64, 0.5);
        tick();
        assertEquals(0, stonesAround());
    }

    @Test
    void aCircleKeepsTheCubesCorners() {
        Config.shape = Config.ShapeType.CIRCLE;
        tick();
        // Offset (1, 1, 1), a cube corner, stays stone under CIRCLE, while offset (1, 0, 0) is
        // replaced.
        assertEquals(Blocks.STONE, at(1, 65, 1));
        assertNotEquals(Blocks.STONE, at(1, 64, 0));
    }

    @Test
    void aProtectionSwitchedOffLetsItsBlockGo() {
        Config.protectBedrock = false;
        Config.protectChests = false;
        set(1, 63, 0, Blocks.BEDROCK);
        set(0, 63, 1, Blocks.BARREL);
        tick();
        // Neither position may still hold bedrock or a barrel once both protections are off.
        assertFalse(Set.of(Blocks.BEDROCK, Blocks.BARREL).contains(at(1, 63, 0)));
        assertFalse(Set.of(Blocks.BEDROCK, Blocks.BARREL).contains(at(0, 63, 1)));
    }

    @Test
    void transparentBlocksGoOnlyWhenReplaceTransparentIsOn() {
        Config.protectWater = false;
        set(1, 64, 0, Blocks.GLASS);
        set(2, 64, 0, Blocks.WATER);
        tick();
        // Water at x = 2 is outside radius 1 of x = 0, so only the glass is in reach on this tick,
        // and it stays.
        assertEquals(Blocks.GLASS, at(1, 64, 0));

        Config.replaceTransparent = true;
        player.setPos(1.5, 64, 0.5);
        tick();
        assertNotEquals(Blocks.GLASS, at(1, 64, 0));
        assertNotEquals(Blocks.WATER, at(2, 64, 0));
    }

    @Test
    void aPassStopsAtMaxBlocksPerTick() {
        Config.maxBlocksPerTick = 5;
        tick();
        // One pass of 5 leaves 27 - 5 = 22 stones.
        assertEquals(27 - 5, stonesAround());
    }

    @Test
    void playersAreCheckedEveryChangeIntervalTicksAndThePoolIsBuiltOnTheFirst() {
        Config.changeInterval = 3;
        Config.whitelist = List.of("minecraft:oak_planks");
        tick();
        Config.whitelist = List.of("minecraft:dirt");
        tick();
        // Ticks 1 and 2 replace nothing; tick 3 fills the cube with oak_planks, the whitelist set
        // before tick 1, not the dirt set before tick 2.
        assertEquals(27, stonesAround());
        tick();
        assertEquals(Set.of(Blocks.OAK_PLANKS), Set.copyOf(around()));
    }

    @Test
    void resetBlockListMakesThePoolTheNewWhitelist() {
        tick();
        Config.whitelist = List.of("minecraft:oak_planks");
        BlockReplacer.resetBlockList();
        // Moving is needed because a tick in an unchanged block leaves the cube as it was; every
        // block then ends as oak_planks, including those the first tick made dirt or oak_log.
        player.setPos(1.5, 64, 0.5);
        tick();
        assertEquals(Set.of(Blocks.OAK_PLANKS), Set.copyOf(around()));
    }

    @Test
    void aWhitelistWithNoFullBlockChangesNothing() {
        Config.whitelist = List.of("minecraft:glass", "minecraft:torch", "minecraft:oak_fence", "minecraft:air");
        tick();
        // Glass, torch, fence and air are the only entries, and all 27 stones remain.
        assertEquals(27, stonesAround());
    }
}
