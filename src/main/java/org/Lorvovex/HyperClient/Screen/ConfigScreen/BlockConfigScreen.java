/*
 * Shows a block settings screen with one switch for clear water. Flipping the switch writes to the
 * shared BlockConfig instance, saves it, and makes the level renderer rebuild its compiled chunk
 * geometry so the change shows at once. Closing the screen saves again, calls
 * FullGrassHandler.applyIfChanged, and then returns to the parent screen.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.BlockConfig;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.HyperClient.handler.FullGrassHandler;

public class BlockConfigScreen extends Screen {
    private final Screen parent;
    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;
    /**
     * Only totalGridWidth and padding feed the layout below; the other grid sizes are declared but
     * not read in this screen.
     */
    private final int totalGridWidth = columns * cardWidth + (columns -1) * gap; // 414
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public BlockConfigScreen(Screen parent) {
        super(Component.literal("Blocks Modifier Settings"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init runs again whenever the screen is resized, so the old widgets are removed first to
        // stop the switch being added twice.
        this.clearWidgets();

        BlockConfig config = BlockConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        // 414 plus 12 padding on each side gives 438, so bgX1 is centerX minus 219.
        int totalWidth = totalGridWidth + padding * 2;

        int bgX1 = centerX - totalWidth / 2;
        // Integer division makes this centerY minus 125, since 251 / 2 is 125.
        int bgY1 = centerY - totalGridHeight / 2;


        int panelContentX = bgX1 + padding + 10;

        int panelContentY = bgY1 + 40 + 5;

        // The switch callback runs on every flip, so each flip writes the config file.
        this.addRenderableWidget(new DarkToggleSwitch(panelContentX, panelContentY, 150, 20, Component.literal("Clear Water"), config.clearWater, true, button -> {
            config.clearWater = ((DarkToggleSwitch) button).isEnabled();
            config.save();
            // Trigger re-compilation of chunks
            if (Minecraft.getInstance().levelRenderer != null) {
                Minecraft mc = Minecraft.getInstance();

                // Chunk geometry is only rebuilt while a level renderer exists, for example while
                // a world is open.
                mc.levelRenderer.invalidateCompiledGeometry(mc.level, mc.options, mc.gameRenderer.mainCamera(), mc.getBlockColors());
            }
        }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
        // No blur behind this screen
    }

    @Override
    public void onClose() {
        BlockConfig.getInstance().save();
        // Trigger immediate refresh when closing menu
        FullGrassHandler.applyIfChanged();
        // The parent screen passed to the constructor is shown again, so this screen can be opened
        // from any menu.
        this.minecraft.setScreenAndShow(parent);
    }
}
