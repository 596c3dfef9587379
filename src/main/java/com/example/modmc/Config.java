/*
 * Declares the mod's NeoForge config spec and mirrors each value into a public static field that
 * the rest of the mod reads directly. On each ModConfigEvent, onLoad copies the spec values into
 * those fields and expands a "*" whitelist into the concrete list of eligible block ids, then
 * writes that list back to the file. save() goes the other way, pushing the static fields into the
 * spec and writing the file, so the fields must have been loaded before it is called.
 */
package com.example.modmc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.common.ModConfigSpec;

@EventBusSubscriber(modid = "rblockarea", bus = EventBusSubscriber.Bus.MOD)
public class Config {
    /**
     * Every define call registers its entry on this shared builder, so SPEC must be built only
     * after all of the definitions above it.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The value sets the half-width of the replaced area, so 1 gives a span of 3 and 32 gives 65.
     * The slider in ConfigScreen uses the same 1 to 32 range.
     */
    private static final ModConfigSpec.IntValue SQUARE_RADIUS = BUILDER
            .comment("Rayon du carré autour du joueur (1 = 3x3, 2 = 5x5, etc.)")
            .defineInRange("squareRadius", 1, 1, 32);

    /**
     * A replacement pass in BlockReplacer stops once it has replaced this many blocks.
     */
    private static final ModConfigSpec.IntValue MAX_BLOCKS_PER_TICK = BUILDER
            .comment("Nombre maximum de blocs remplacés à chaque mouvement (1-50). Valeurs basses = plus stable, valeurs hautes = remplacement plus rapide")
            .defineInRange("maxBlocksPerTick", 3, 1, 50);

    /**
     * BlockReplacer checks the players once every this many server ticks.
     */
    private static final ModConfigSpec.IntValue CHANGE_INTERVAL = BUILDER
            .comment("Intervalle en ticks entre chaque changement (20 ticks = 1 seconde)")
            .defineInRange("changeInterval", 60, 1, 12000);

    /**
     * When false, shouldReplace skips any block whose state does not occlude.
     */
    private static final ModConfigSpec.BooleanValue REPLACE_TRANSPARENT = BUILDER
            .comment("Remplacer aussi les blocs transparents (plantes, torches, etc.)")
            .define("replaceTransparent", false);

    private static final ModConfigSpec.BooleanValue PROTECT_BEDROCK = BUILDER
            .comment("Protéger la bedrock du remplacement")
            .define("protectBedrock", true);

    private static final ModConfigSpec.BooleanValue PROTECT_CHESTS = BUILDER
            .comment("Protéger les coffres et containers du remplacement")
            .define("protectChests", true);

    private static final ModConfigSpec.BooleanValue PROTECT_WATER = BUILDER
            .comment("Ne pas remplacer les blocs d'eau")
            .define("protectWater", true);

    private static final ModConfigSpec.BooleanValue PROTECT_LAVA = BUILDER
            .comment("Ne pas remplacer les blocs de lave")
            .define("protectLava", true);

    /**
     * Entries must be Strings. The default single "*" is expanded by onLoad on first load.
     */
    private static final ModConfigSpec.ConfigValue<List<? extends String>> WHITELIST = BUILDER
            .comment("Liste des blocs qui peuvent être placés comme remplacement (format: minecraft:block_name). Par défaut, tous les blocs pleins sont inclus.")
            .defineList("whitelist", Arrays.asList("*"), obj -> obj instanceof String);

    private static final ModConfigSpec.EnumValue<ShapeType> SHAPE = BUILDER
            .comment("Forme de la zone de remplacement: CIRCLE ou SQUARE")
            .defineEnum("shape", ShapeType.SQUARE);

    public enum ShapeType {
        CIRCLE, SQUARE
    }

    /**
     * Built last so it contains every value defined above.
     */
    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * Plain copies of the spec values. They are only refreshed by onLoad, and ConfigScreen writes
     * to them directly before calling save().
     */
    public static int squareRadius;
    public static int maxBlocksPerTick;
    public static int changeInterval;
    public static boolean replaceTransparent;
    public static boolean protectBedrock;
    public static boolean protectChests;
    public static boolean protectWater;
    public static boolean protectLava;
    public static List<? extends String> whitelist;
    public static ShapeType shape;

    /**
     * Runs on the mod bus for config events and reassigns every public field from the spec before
     * the "*" expansion below.
     */
    @SubscribeEvent
    static void onLoad(final ModConfigEvent event) {
        squareRadius = SQUARE_RADIUS.get();
        maxBlocksPerTick = MAX_BLOCKS_PER_TICK.get();
        changeInterval = CHANGE_INTERVAL.get();
        replaceTransparent = REPLACE_TRANSPARENT.get();
        protectBedrock = PROTECT_BEDROCK.get();
        protectChests = PROTECT_CHESTS.get();
        protectWater = PROTECT_WATER.get();
        protectLava = PROTECT_LAVA.get();
        whitelist = WHITELIST.get();
        shape = SHAPE.get();
        
        // Si la liste contient "*", la remplir avec les blocs valides
        if (whitelist.contains("*")) {
            // Uses the same substring exclusions and occlusion test as BlockReplacer, so the
            // expanded list names the same blocks that "*" would have allowed there.
            List<String> allBlocks = new ArrayList<>();
            for (Block block : BuiltInRegistries.BLOCK) {
                try {
                    ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
                    if (id == null) continue;
                    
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
                    
                    BlockState defaultState = block.defaultBlockState();
                    if (defaultState.canOcclude() && !defaultState.isAir()) {
                        allBlocks.add(blockName);
                    }
                } catch (Exception e) {
                    // Ignorer
                }
            }
            // Assigns the field before saving so that code reading Config.whitelist sees names
            // rather than "*".
            whitelist = allBlocks;
            // Sauvegarder automatiquement la liste remplie
            WHITELIST.set(allBlocks);
            // Once saved, the file holds the explicit list, so later loads no longer contain "*"
            // and skip this block.
            SPEC.save();
        }
    }
    
    /**
     * Writes every field back to the spec, including ones ConfigScreen does not edit, and then
     * writes the config file.
     */
    public static void save() {
        SQUARE_RADIUS.set(squareRadius);
        MAX_BLOCKS_PER_TICK.set(maxBlocksPerTick);
        CHANGE_INTERVAL.set(changeInterval);
        REPLACE_TRANSPARENT.set(replaceTransparent);
        PROTECT_BEDROCK.set(protectBedrock);
        PROTECT_CHESTS.set(protectChests);
        PROTECT_WATER.set(protectWater);
        PROTECT_LAVA.set(protectLava);
        WHITELIST.set(whitelist);
        SHAPE.set(shape);
        SPEC.save();
    }
}
