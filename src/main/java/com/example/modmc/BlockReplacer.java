/*
 * Replaces blocks around each online player with randomly chosen blocks, run from the server tick
 * event. On the first tick after startup or after resetBlockList, it builds a cached list of
 * allowed replacement blocks from the block registry, the name exclusions and Config.whitelist.
 * Every Config.changeInterval ticks, each player whose horizontal block position changed since
 * their last pass gets one replacement pass. That pass walks a cube or sphere of
 * Config.squareRadius around them and replaces up to Config.maxBlocksPerTick blocks that
 * shouldReplace accepts. All state is static and shared with Config's public fields and with
 * ConfigScreen, which calls resetBlockList.
 */
package com.example.modmc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "rblockarea")
public class BlockReplacer {
    /**
     * Cache of blocks that may be placed. Null means it must be rebuilt on the next tick. An empty
     * list means nothing is allowed, so ticks stop before the interval counter advances.
     */
    private static List<Block> replacementBlocks = null;
    /**
     * The block position each player had at their last replacement pass, keyed by UUID. It is
     * compared only on X and Z, so vertical movement never starts a new pass.
     */
    private static final Map<UUID, BlockPos> lastPlayerPositions = new ConcurrentHashMap<>();
    /**
     * Counts ticks since the last player check and is reset to 0 each time the check runs.
     */
    private static int ticksSinceCheck = 0;
    
    // Réinitialiser la liste des blocs (appelé quand la config change)
    public static void resetBlockList() {
        // The rebuild itself runs lazily inside onServerTick, so the new whitelist takes effect on
        // the following tick.
        replacementBlocks = null;
    }
    
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Récupérer tous les blocs disponibles dans le registre
        if (replacementBlocks == null) {
            // The list is filled in registry iteration order, which is the order the random pick
            // indexes into.
            replacementBlocks = new ArrayList<>();
            
            // Créer un ensemble des blocs whitelistés à partir de la config
            Set<String> whitelistSet = new HashSet<>(Config.whitelist);
            // A literal "*" entry allows every block that passes the other filters. Config.onLoad
            // replaces "*" with concrete names, so after a load this usually matches by name
            // instead.
            boolean allowAll = whitelistSet.contains("*");
            
            for (Block block : BuiltInRegistries.BLOCK) {
                try {
                    ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
                    if (id == null) continue;
                    
                    // The exclusions below match a substring anywhere in the namespaced id, so
                    // "minecraft:oak_fence_gate" is dropped by "_fence", and any id containing
                    // "bell" is dropped.
                    String blockName = id.toString();
                    
                    // Exclusions (clôtures, dalles, etc.)
                    if (blockName.contains("_fence") || 
                        blockName.contains("_slab") || 
                        blockName.contains("_stairs") ||
                        blockName.contains("_wall") || 
                        blockName.contains("bell") ||
                        blockName.contains("dripleaf") ||
                        blockName.contains("candle") ||
                        blockName.contains("carpet") ||
                        blockName.contains("_button") ||
                        blockName.contains("_pressure_plate") ||
                        blockName.contains("_sign") ||
                        blockName.contains("_banner")) {
                        continue;
                    }
                    
                    // Vérifier si le bloc est autorisé
                    if (allowAll || whitelistSet.contains(blockName)) {
                        BlockState defaultState = block.defaultBlockState();
                        // Only blocks whose default state occludes and is not air are kept as
                        // candidates.
                        if (defaultState.canOcclude() && !defaultState.isAir()) {
                            replacementBlocks.add(block);
                        }
                    }
                } catch (Exception e) {
                    // Ignorer les exceptions
                }
            }
            
            System.out.println("[Random block area] Blocs dans la whitelist: " + whitelistSet.size());
            System.out.println("[Random block area] Blocs disponibles pour remplacement: " + replacementBlocks.size());
        }
        
        // With no candidates, the method returns before the counter increments, so no checks or
        // passes happen.
        if (replacementBlocks.isEmpty()) {
            return;
        }
        
        // Vérifier les joueurs toutes les changeInterval ticks
        if (++ticksSinceCheck < Config.changeInterval) {
            return;
        }
        // With changeInterval 60, ticks 1 to 59 return early, and the 60th tick reaches here,
        // resets the counter and checks every player.
        ticksSinceCheck = 0;
        
        // Vérifier chaque joueur
        for (ServerPlayer player : event.getServer().getPlayerList().getPlayers()) {
            checkPlayerMovement(player);
        }
    }
    
    private static void checkPlayerMovement(ServerPlayer player) {
        BlockPos currentPos = player.blockPosition();
        UUID playerId = player.getUUID();
        
        BlockPos lastPos = lastPlayerPositions.get(playerId);
        
        // Le joueur a-t-il changé de position horizontale (X ou Z) ?
        if (lastPos == null || currentPos.getX() != lastPos.getX() || currentPos.getZ() != lastPos.getZ()) {
            // The new position is stored before the pass. A player who stands still between checks
            // is skipped, and a player seen for the first time (lastPos null) always gets a pass.
            lastPlayerPositions.put(playerId, currentPos);
            replaceBlocksAroundPlayer(player);
        }
    }
    
    private static void replaceBlocksAroundPlayer(ServerPlayer player) {
        ServerLevel level = player.serverLevel();
        BlockPos center = player.blockPosition();
        Random random = new Random();
        
        int radius = Config.squareRadius;
        boolean isCircle = Config.shape == Config.ShapeType.CIRCLE;
        int blocksReplaced = 0;
        
        // The loops cover every offset from -radius to radius on each axis, x outermost. Radius 1
        // visits 3×3×3 = 27 positions and radius 2 visits 125, so the per-pass cap decides which
        // of them change first.
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    BlockPos pos = center.offset(x, y, z);
                    
                    if (isCircle) {
                        // CIRCLE keeps offsets within a sphere by squared distance. With radius 2,
                        // offset (1,1,1) has distSqr 3 ≤ 4 and is kept, while (2,1,0) has 5 > 4
                        // and is skipped.
                        if (pos.distSqr(center) > radius * radius) {
                            continue;
                        }
                    }
                    
                    BlockState state = level.getBlockState(pos);
                    
                    // Vérifier si ce bloc peut être remplacé
                    if (!shouldReplace(state, level, pos)) {
                        continue;
                    }
                    
                    try {
                        if (!replacementBlocks.isEmpty()) {
                            // Choisir un bloc aléatoire dans la liste
                            Block randomBlock = replacementBlocks.get(random.nextInt(replacementBlocks.size()));
                            
                            // If the random pick equals the block already there, the position is
                            // left alone without a second draw and does not count toward the cap.
                            if (randomBlock != null && randomBlock != Blocks.AIR && state.getBlock() != randomBlock) {
                                // Utiliser l'état par défaut du bloc
                                BlockState newState = randomBlock.defaultBlockState();
                                
                                if (newState != null && !newState.isAir()) {
                                    // Remplacer le bloc silencieusement
                                    if (level.setBlock(
                                        pos, 
                                        newState, 
                                        Block.UPDATE_CLIENTS | Block.UPDATE_KNOWN_SHAPE
                                    )) {
                                        // Only placements that setBlock reports as successful
                                        // count. The flags send the change to clients, while
                                        // UPDATE_KNOWN_SHAPE and the absence of UPDATE_NEIGHBORS
                                        // keep neighbours from being notified or reshaped.
                                        blocksReplaced++;
                                        // Marquer le chunk comme modifié pour la sauvegarde
                                        level.getChunkAt(pos).setUnsaved(true);
                                        // Returning ends the whole pass. With a cap of 3, the
                                        // first three successful replacements in x, y, z loop
                                        // order are the only ones made.
                                        if (blocksReplaced >= Config.maxBlocksPerTick) {
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Ignorer les erreurs pour ce bloc
                    }
                }
            }
        }
    }
    
    /**
     * Returns whether the block at pos may be overwritten by checking the rules in order and
     * rejecting at the first match: air, then non-occluding blocks unless replaceTransparent is
     * set, then bedrock, water or bubble columns, lava, and containers. Each check after air
     * applies only when its Config flag is on.
     */
    private static boolean shouldReplace(BlockState state, ServerLevel level, BlockPos pos) {
        Block block = state.getBlock();
        
        // Ne jamais remplacer l'air
        if (state.isAir()) {
            return false;
        }
        
        // Blocs transparents (torches, verre, etc.)
        if (!Config.replaceTransparent && !state.canOcclude()) {
            return false;
        }
        
        // Protection de la bedrock
        if (Config.protectBedrock && block == Blocks.BEDROCK) {
            return false;
        }
        
        // Protection de l'eau
        if (Config.protectWater && (block == Blocks.WATER || block == Blocks.BUBBLE_COLUMN)) {
            return false;
        }
        
        // Protection de la lave
        if (Config.protectLava && block == Blocks.LAVA) {
            return false;
        }
        
        // Protection des coffres et containers
        if (Config.protectChests) {
            // Vérifier si c'est un BlockEntity (coffres, fours, etc.)
            if (block instanceof EntityBlock) {
                return false;
            }
            
            // Vérifier si le bloc a une entité
            if (level.getBlockEntity(pos) != null) {
                return false;
            }
            
            // Liste spécifique de protection
            if (block == Blocks.CHEST || 
                block == Blocks.TRAPPED_CHEST ||
                block == Blocks.ENDER_CHEST ||
                block == Blocks.BARREL ||
                block == Blocks.SHULKER_BOX) {
                return false;
            }
        }
        
        return true;
    }
}
