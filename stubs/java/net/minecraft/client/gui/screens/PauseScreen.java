// Stand-in for Minecraft's pause screen: Back to Game, Options and Save and Quit / Disconnect.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    private final boolean showPauseMenu;

    public PauseScreen(boolean showPauseMenu) {
        super(Component.literal(showPauseMenu ? "Game Menu" : "Game Paused"));
        this.showPauseMenu = showPauseMenu;
    }

    @Override
    protected void init() {
        if (!this.showPauseMenu) {
            return;
        }
        int x = this.width / 2 - 102;
        int y = this.height / 4 + 8;
        // Only three buttons with fixed English labels, where Minecraft's pause menu also offers
        // Advancements, Statistics and more, all with translated labels.
        this.addRenderableWidget(Button.builder(Component.literal("Back to Game"),
                b -> this.minecraft.setScreenAndShow(null)).bounds(x, y, 204, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Options..."),
                b -> this.minecraft.setScreenAndShow(new OptionsScreen(this, this.minecraft.options))).bounds(x, y + 24, 204, 20).build());
        boolean local = this.minecraft.isLocalServer();
        this.addRenderableWidget(Button.builder(Component.literal(local ? "Save and Quit to Title" : "Disconnect"), b -> {
            b.active = false;
            if (this.minecraft.level != null) {
                this.minecraft.level.disconnect(Component.literal("Quitting"));
            }
            this.minecraft.disconnect(new TitleScreen(), false);
        }).bounds(x, y + 48, 204, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        if (this.showPauseMenu) {
            graphics.centeredText(this.font, this.title, this.width / 2, 40, 0xFFFFFFFF);
        }
    }
}
