/*
 * Client screen for editing the mod's settings: two sliders, a shape toggle and four protection
 * toggles on the left, and a searchable, checkable block whitelist on the right. Edits stay in the
 * widgets and in a local whitelist set until Sauvegarder copies them into Config's static fields,
 * calls Config.save() and clears BlockReplacer's cached block list. The inner BlockListWidget
 * rebuilds its rows from the sorted block id list whenever the search text changes. Each row
 * toggles membership in the shared whitelist set when clicked.
 */
package com.example.modmc.client;

import com.example.modmc.BlockReplacer;
import com.example.modmc.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.client.gui.widget.ExtendedSlider;

public class ConfigScreen extends Screen {
    private final Screen parent;
    
    private ExtendedSlider radiusSlider;
    private ExtendedSlider maxBlocksSlider;
    private CycleButton<Config.ShapeType> shapeButton;
    private CycleButton<Boolean> protectBedrockButton;
    private CycleButton<Boolean> protectChestsButton;
    private CycleButton<Boolean> protectWaterButton;
    private CycleButton<Boolean> protectLavaButton;
    
    private BlockListWidget blockList;
    private EditBox searchBox;
    
    /**
     * A working copy of Config.whitelist. Clicks and the select-all or clear buttons change only
     * this set until save copies it back.
     */
    private final Set<String> whitelistedBlocks;
    /**
     * Sorted candidate ids that the list rows and the counter are built from.
     */
    private List<String> allBlockIds;
    
    public ConfigScreen(Screen parent) {
        super(Component.literal("Random block area Configuration"));
        this.parent = parent;
        this.whitelistedBlocks = new HashSet<>(Config.whitelist);
        this.allBlockIds = new ArrayList<>();
        
        // Charger tous les blocs disponibles (filtrés)
        for (Block block : BuiltInRegistries.BLOCK) {
            var id = BuiltInRegistries.BLOCK.getKey(block);
            // Applies the same name exclusions and occlusion test as Config.onLoad, so the ids
            // offered here match what a "*" whitelist expands to.
            if (id != null) {
                String blockName = id.toString();
                
                // Exclure clôtures, dalles, escaliers, etc.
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
                
                try {
                    var defaultState = block.defaultBlockState();
                    if (defaultState.canOcclude() && !defaultState.isAir()) {
                        allBlockIds.add(blockName);
                    }
                } catch (Exception e) {
                    // Ignorer les blocs qui lancent des exceptions
                }
            }
        }
        // Sorting alphabetically by full id groups the rows by namespace.
        allBlockIds.sort(String::compareTo);
    }
    
    /**
     * Builds all widgets with their starting values read from Config. The whitelist set is a
     * field, so checkbox state survives repeated init calls.
     */
    @Override
    protected void init() {
        int leftColumnX = 20;
        int rightColumnX = this.width / 2 + 10;
        int topMargin = 40;
        int spacing = 24;
        int buttonHeight = 20;
        // Caps each column at 250 pixels. For example, a width of 854 gives min(250, 387) = 250,
        // and a width of 400 gives 160.
        int componentWidth = Math.min(250, this.width / 2 - 40);
        
        // Colonne de gauche: Paramètres
        int leftY = topMargin;
        
        // Slider radius
        radiusSlider = new ExtendedSlider(
            leftColumnX, leftY, componentWidth, buttonHeight,
            Component.literal("Rayon: "), Component.literal(" blocs"),
            1.0, 32.0, Config.squareRadius,
            1.0, 1, true
        );
        // The slider arguments are min 1, max 32, the current radius, a step of 1 and a displayed
        // precision of 1. The value is read back with an int cast on save.
        this.addRenderableWidget(radiusSlider);
        leftY += spacing;
        
        // Slider max blocs per tick
        maxBlocksSlider = new ExtendedSlider(
            leftColumnX, leftY, componentWidth, buttonHeight,
            Component.literal("Max blocs/tick: "), Component.literal(""),
            1.0, 50.0, Config.maxBlocksPerTick,
            1.0, 1, true
        );
        this.addRenderableWidget(maxBlocksSlider);
        leftY += spacing;
        
        // Bouton forme (CIRCLE/SQUARE)
        shapeButton = CycleButton.<Config.ShapeType>builder(value -> Component.literal(value.toString()))
            .withValues(Config.ShapeType.CIRCLE, Config.ShapeType.SQUARE)
            .withInitialValue(Config.shape)
            .create(leftColumnX, leftY, componentWidth, buttonHeight,
                Component.literal("Forme: "),
                (button, value) -> {});
        // The change callbacks here and on the toggles below do nothing, because values are only
        // read from the widgets when saving.
        this.addRenderableWidget(shapeButton);
        // Widget tops run 40, 64 and 88, and this line plus the extra 5 below put the protection
        // row at 122.
        leftY += spacing + 5;
        
        // Section protections
        leftY += 5;
        
        // Boutons de protection
        int halfWidth = (componentWidth - 5) / 2;
        
        // With a componentWidth of 250, halfWidth is (250 − 5) / 2 = 122, so the second button in
        // each row starts 127 pixels to the right.
        protectBedrockButton = CycleButton.booleanBuilder(Component.literal("✓"), Component.literal("✗"))
            .withInitialValue(Config.protectBedrock)
            .create(leftColumnX, leftY, halfWidth, buttonHeight,
                Component.literal("Bedrock: "),
                (button, value) -> {});
        this.addRenderableWidget(protectBedrockButton);
        
        protectChestsButton = CycleButton.booleanBuilder(Component.literal("✓"), Component.literal("✗"))
            .withInitialValue(Config.protectChests)
            .create(leftColumnX + halfWidth + 5, leftY, halfWidth, buttonHeight,
                Component.literal("Coffres: "),
                (button, value) -> {});
        this.addRenderableWidget(protectChestsButton);
        leftY += spacing;
        
        protectWaterButton = CycleButton.booleanBuilder(Component.literal("✓"), Component.literal("✗"))
            .withInitialValue(Config.protectWater)
            .create(leftColumnX, leftY, halfWidth, buttonHeight,
                Component.literal("Water: "),
                (button, value) -> {});
        this.addRenderableWidget(protectWaterButton);
        
        protectLavaButton = CycleButton.booleanBuilder(Component.literal("✓"), Component.literal("✗"))
            .withInitialValue(Config.protectLava)
            .create(leftColumnX + halfWidth + 5, leftY, halfWidth, buttonHeight,
                Component.literal("Lava: "),
                (button, value) -> {});
        this.addRenderableWidget(protectLavaButton);
        
        // Colonne de droite: Whitelist des blocs
        int rightY = topMargin;
        
        // Barre de recherche
        searchBox = new EditBox(this.font, rightColumnX, rightY, componentWidth, buttonHeight, Component.literal("Rechercher"));
        searchBox.setHint(Component.literal("Rechercher un bloc..."));
        // Each keystroke refilters the list. blockList is created later in init, so the null check
        // covers text events that arrive before it exists.
        searchBox.setResponder(text -> {
            if (blockList != null) {
                blockList.updateFilter(text);
            }
        });
        this.addRenderableWidget(searchBox);
        rightY += spacing;
        
        // Boutons "Tout cocher/décocher"
        int buttonWidth = (componentWidth - 10) / 2;
        this.addRenderableWidget(Button.builder(Component.literal("Tout cocher"), button -> {
            // After the set changes, the rows are rebuilt with the current filter so the search
            // text is kept.
            whitelistedBlocks.addAll(allBlockIds);
            blockList.refreshEntries();
        }).bounds(rightColumnX, rightY, buttonWidth, buttonHeight).build());
        
        this.addRenderableWidget(Button.builder(Component.literal("Tout décocher"), button -> {
            // Empties the working set, so all rows show as unchecked after the rebuild.
            whitelistedBlocks.clear();
            blockList.refreshEntries();
        }).bounds(rightColumnX + buttonWidth + 10, rightY, buttonWidth, buttonHeight).build());
        rightY += spacing;
        
        // Liste scrollable des blocs
        int listTop = rightY + 10;
        int listBottom = this.height - 50;
        // The list starts 10 pixels below the button row and ends 50 pixels above the bottom of
        // the screen, leaving room for the bottom buttons.
        blockList = new BlockListWidget(this.minecraft, componentWidth, listBottom - listTop, listTop, listBottom);
        blockList.setX(rightColumnX);
        this.addRenderableWidget(blockList);
        
        // Boutons en bas
        int bottomButtonWidth = 100;
        int bottomY = this.height - 35;
        
        // Sauvegarder
        this.addRenderableWidget(Button.builder(Component.literal("Sauvegarder"), button -> {
            // The int casts drop any fraction, which the step size of 1 keeps at zero.
            Config.squareRadius = (int) radiusSlider.getValue();
            Config.maxBlocksPerTick = (int) maxBlocksSlider.getValue();
            Config.shape = shapeButton.getValue();
            Config.protectBedrock = protectBedrockButton.getValue();
            Config.protectChests = protectChestsButton.getValue();
            Config.protectWater = protectWaterButton.getValue();
            Config.protectLava = protectLavaButton.getValue();
            // The list is built from a HashSet, so the saved order is unspecified.
            Config.whitelist = new ArrayList<>(whitelistedBlocks);
            
            // changeInterval and replaceTransparent are not editable here, so they are written
            // back with whatever values Config already holds.
            Config.save();
            
            // Réinitialiser la liste de blocs pour appliquer les changements
            BlockReplacer.resetBlockList();
            
            minecraft.setScreen(parent);
        }).bounds(leftColumnX, bottomY, bottomButtonWidth, buttonHeight).build());
        
        // Annuler
        this.addRenderableWidget(Button.builder(Component.literal("Annuler"), button -> {
            // Returns without touching Config, which discards every edit.
            minecraft.setScreen(parent);
        }).bounds(leftColumnX + bottomButtonWidth + 10, bottomY, bottomButtonWidth, buttonHeight).build());
    }
    
    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Rendre la liste de blocs
        blockList.render(graphics, mouseX, mouseY, partialTick);
        
        super.render(graphics, mouseX, mouseY, partialTick);
        
        // Titre
        graphics.drawCenteredString(font, this.title, this.width / 2, 15, 0xFFFFFF);
        
        // Labels des colonnes
        int leftColumnX = 20;
        int rightColumnX = this.width / 2 + 10;
        graphics.drawString(font, Component.literal("Paramètres"), leftColumnX, 28, 0xFFDD77);
        // The y positions sit just above the widgets laid out in init. 111 is above the protection
        // row at 122, and the counter at 87 falls between the buttons at 64 and the list at 98.
        graphics.drawString(font, Component.literal("Protection"), leftColumnX, 111, 0xAAFFAA);
        graphics.drawString(font, Component.literal("Whitelist des blocs"), rightColumnX, 28, 0x77DDFF);
        
        // Compteur de blocs sélectionnés
        String counterText = whitelistedBlocks.size() + "/" + allBlockIds.size() + " blocs";
        // The counter shows the size of the working set against the number of candidate ids, and
        // it updates every frame.
        graphics.drawString(font, Component.literal(counterText), rightColumnX, 87, 0xFFFF55);
    }
    
    @Override
    public void onClose() {
        // Escape leads here and, like Annuler, leaves without saving.
        minecraft.setScreen(parent);
    }
    
    // Widget personnalisé pour la liste de blocs
    private class BlockListWidget extends ContainerObjectSelectionList<BlockListWidget.BlockEntry> {
        /**
         * The lowercase filter is kept so that refreshEntries can reapply it.
         */
        private String filterText = "";
        
        public BlockListWidget(Minecraft minecraft, int width, int height, int top, int bottom) {
            // The fourth argument is the list's top y, and 20 is the fixed row height.
            super(minecraft, width, height, top, 20);
            updateFilter("");
        }
        
        public void updateFilter(String text) {
            // Rows are cleared and rebuilt from allBlockIds by lowercase substring match. An empty
            // filter matches every id.
            this.filterText = text.toLowerCase();
            this.clearEntries();
            
            for (String blockId : allBlockIds) {
                if (blockId.toLowerCase().contains(filterText)) {
                    this.addEntry(new BlockEntry(blockId));
                }
            }
        }
        
        public void refreshEntries() {
            // Re-runs the current filter so rows match the working set after a bulk change.
            updateFilter(filterText);
        }
        
        /**
         * The row width reserves 15 pixels at the right for the scrollbar placed by
         * getScrollbarPosition.
         */
        public int getRowWidth() {
            // Laisser de la place pour la barre de scroll
            return this.width - 15;
        }
        
        @Override
        protected int getScrollbarPosition() {
            // Places the scrollbar 6 pixels inside the list's right edge.
            return this.getX() + this.width - 6;
        }
        
        public class BlockEntry extends ContainerObjectSelectionList.Entry<BlockEntry> {
            private final String blockId;
            
            public BlockEntry(String blockId) {
                this.blockId = blockId;
            }
            
            @Override
            public void render(GuiGraphics graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean isMouseOver, float partialTick) {
                // Reads the shared working set each frame, so toggles appear immediately without
                // rebuilding the rows.
                boolean isWhitelisted = whitelistedBlocks.contains(blockId);
                int color = isWhitelisted ? 0x55FF55 : 0xFFFFFF;
                
                // Dessiner la case à cocher
                int checkX = left + 5;
                int checkY = top + 4;
                // Draws a 12-pixel grey border around a black box, with a 6-pixel green square
                // inside when the block is whitelisted.
                graphics.fill(checkX, checkY, checkX + 12, checkY + 12, 0xFF888888);
                graphics.fill(checkX + 1, checkY + 1, checkX + 11, checkY + 11, 0xFF000000);
                if (isWhitelisted) {
                    graphics.fill(checkX + 3, checkY + 3, checkX + 9, checkY + 9, 0xFF55FF55);
                }
                
                // Essayer d'afficher l'item du bloc
                try {
                    // Looks up the block by its id to draw the item icon. Blocks whose item is air
                    // get no icon.
                    Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(blockId));
                    if (block != null && block.asItem() != Items.AIR) {
                        graphics.renderItem(new ItemStack(block), left + 22, top + 2);
                    }
                } catch (Exception e) {
                    // Si erreur, ne pas afficher d'icône
                }
                
                // Nom du bloc
                graphics.drawString(font, blockId, left + 42, top + 6, color);
            }
            
            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // Only the left button (0) toggles, anywhere in the row, and returning true marks
                // the click as handled.
                if (button == 0) {
                    if (whitelistedBlocks.contains(blockId)) {
                        whitelistedBlocks.remove(blockId);
                    } else {
                        whitelistedBlocks.add(blockId);
                    }
                    return true;
                }
                return false;
            }
            
            @Override
            public List<? extends GuiEventListener> children() {
                // Rows contain no child widgets or narration entries.
                return Collections.emptyList();
            }
            
            @Override
            public List<? extends NarratableEntry> narratables() {
                return Collections.emptyList();
            }
        }
    }
}
