/*
 * Builds a screen that edits UHCOverlayConfig: a scale per item id, a scale for each hand, and a
 * fire offset. The field currentSearch names the item being edited. The hand-pick button, the
 * search box, the list and the preset buttons set it, and all but the search box then call init()
 * again, so the widgets are rebuilt and the item slider reads that item's scale. Every slider
 * holds a position from 0 to 1, maps it to the stored value, and calls config.save() on each
 * change.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.Config.UHCOverlayConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkList;
import org.Lorvovex.HyperClient.Screen.Widget.DarkSlider;

public class UHCOverlayConfigScreen extends Screen {

    private final Screen parent;
    private EditBox searchBox;
    /**
     * Kept in a field so it survives each rebuild; init() refills the new search box from it.
     */
    private String currentSearch = "minecraft:shield";

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    private final int totalGridWidth = (columns * cardWidth) + ((columns - 1) * gap);
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public UHCOverlayConfigScreen(Screen parent) {
        super(Component.literal("UHC Overlay Settings"));
        this.parent = parent;
    }

    /**
     * An id that does not parse gives null and fails; a parsed id passes only if the item registry
     * holds it.
     */
    private boolean isValidItem(String idStr) {
        Identifier id = Identifier.tryParse(idStr);
        return id != null && BuiltInRegistries.ITEM.containsKey(id);
    }

    @Override
    protected void init() {
        // Handlers call init() again, so old widgets go first; otherwise each rebuild would stack
        // another copy of every widget.
        this.clearWidgets();
        UHCOverlayConfig config = UHCOverlayConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int totalBoxWidth = totalGridWidth + (padding * 2);
        // The grid is 3 × 130 + 2 × 12 = 414 wide, and 12 padding on each side makes the panel 438
        // wide, so its left edge sits 219 left of centre. Its top sits 125 above centre, since 251
        // / 2 rounds down.
        int bgX1 = centerX - (totalBoxWidth / 2);
        int bgY1 = centerY - (totalGridHeight / 2);

        int panelContentX = bgX1 + padding + 10;
        // Controls start 22 in from the panel's left and 45 below its top; each later row moves
        // panelContentY down by 25 to 35.
        int panelContentY = bgY1 + 40 + 5;

        addRenderableWidget(new DarkButton(panelContentX, panelContentY, 150, 20, Component.literal("Pick Item from Hand"),
                b -> {
                    if (this.minecraft != null && this.minecraft.player != null) {
                        net.minecraft.world.item.ItemStack held = this.minecraft.player.getMainHandItem();
                        if (!held.isEmpty()) {
                            String idString = BuiltInRegistries.ITEM.getKey(held.getItem()).toString();
                            this.currentSearch = idString;
                            this.searchBox.setValue(idString);
                            // Rebuilding makes the item slider show the picked item's scale.
                            this.init();
                        }
                    }
                }));
        panelContentY += 25;

        this.searchBox = new EditBox(this.font, panelContentX, panelContentY, 150, 20, Component.literal("Search Item ID..."));
        this.searchBox.setValue(this.currentSearch);
        // Keeps currentSearch in step with typed text. The scale slider writes under currentSearch
        // when it is dragged, if that names an item.
        this.searchBox.setResponder(val -> this.currentSearch = val);
        addRenderableWidget(this.searchBox);

        addRenderableWidget(new DarkButton(panelContentX + 155, panelContentY, 40, 20, Component.literal("Add"), b -> {
            if (isValidItem(this.currentSearch)) {
                // An item already present keeps its scale; a new one starts at 1.0, which puts the
                // slider halfway.
                if (!config.itemScales.containsKey(this.currentSearch)) {
                    config.itemScales.put(this.currentSearch, 1.0f);
                }
                config.save();
                this.init();
            }
        }));
        panelContentY += 30;

        // The items that have a scale. Picking one makes it the current item; its × removes the
        // scale and rebuilds the screen.
        DarkList itemList = new DarkList(this.minecraft, 180, 150, bgY1 + 45, 20, (name, id) -> {
            this.currentSearch = id;
            this.init();
        }, this::init);
        // The list, 180 by 150 with rows 20 high, sits 210 right of the control column.
        itemList.setX(panelContentX + 210);
        // Each key serves both as the shown name and as the id handed back on selection.
        config.itemScales.keySet().forEach(id -> itemList.addItem(id, id));
        addRenderableWidget(itemList);

        // The position is the scale halved, and the label doubles it back, so positions 0 to 1
        // cover scales 0 to 2; a scale of 0.4 sits at 0.2 and reads "Scale: 0.40".
        addRenderableWidget(new DarkSlider(panelContentX, panelContentY, 150, 20,
                v -> Component.literal(String.format("Scale: %.2f", v * 2.0)),
                config.getScale(this.currentSearch) / 2.0,
                v -> {
                    if (!isValidItem(this.currentSearch)) return;
                    // Puts an entry for any valid id, so dragging adds an item even if Add was
                    // never pressed.
                    config.itemScales.put(this.currentSearch, (float)(v * 2.0));
                    config.save();
                }));
        panelContentY += 25;

        addRenderableWidget(new DarkButton(panelContentX, panelContentY, 95, 20, Component.literal("Small Shield"), b -> {
            this.currentSearch = "minecraft:shield";
            this.searchBox.setValue(this.currentSearch);
            config.itemScales.put(this.currentSearch, 0.4f);
            config.save();
            this.init();
        }));

        addRenderableWidget(new DarkButton(panelContentX + 100, panelContentY, 95, 20, Component.literal("Short Sword"), b -> {
            // Both swords get 0.7, but only the diamond sword becomes the item being edited.
            config.itemScales.put("minecraft:diamond_sword", 0.7f);
            config.itemScales.put("minecraft:netherite_sword", 0.7f);
            config.save();
            this.currentSearch = "minecraft:diamond_sword";
            this.searchBox.setValue(this.currentSearch);
            this.init();
        }));
        panelContentY += 35;

        addRenderableWidget(new DarkSlider(panelContentX, panelContentY, 170, 20,
                v -> Component.literal(String.format("Global Right: %.2f", v * 2.0)),
                config.globalRightHandScale / 2.0, v -> {
            config.globalRightHandScale = (float)(v * 2.0);
            config.save();
        }));
        panelContentY += 25;

        addRenderableWidget(new DarkSlider(panelContentX, panelContentY, 170, 20,
                v -> Component.literal(String.format("Global Left: %.2f", v * 2.0)),
                config.globalLeftHandScale / 2.0, v -> {
            config.globalLeftHandScale = (float)(v * 2.0);
            config.save();
        }));
        panelContentY += 25;

        addRenderableWidget(new DarkSlider(panelContentX, panelContentY, 170, 20,
                v -> Component.literal(String.format("Fire Offset: %.2f", (v * 2.0) - 1.0)),
                (config.globalFireOffsetY + 1.0f) / 2.0, v -> {
            // Maps positions 0 to 1 onto offsets -1 to 1; an offset of 0 sits at 0.5, and one of
            // -0.5 at 0.25.
            config.globalFireOffsetY = (float)(v * 2.0) - 1.0f;
            config.save();
        }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {

    }

    @Override
    public void onClose() {
        // Saves once more, then returns to the screen that opened this one.
        UHCOverlayConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }
}
