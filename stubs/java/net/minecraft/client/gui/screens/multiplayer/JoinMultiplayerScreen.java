// Stand-in for Minecraft's multiplayer screen: no servers here, only Back to the screen that opened it.
package net.minecraft.client.gui.screens.multiplayer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JoinMultiplayerScreen extends Screen {
    private final Screen lastScreen;

    public JoinMultiplayerScreen(Screen lastScreen) {
        super(Component.literal("Play Multiplayer"));
        this.lastScreen = lastScreen;
    }

    @Override
    protected void init() {
        // Only Back, with no server list and no join, add, edit or delete buttons as in Minecraft.
        this.addRenderableWidget(Button.builder(Component.literal("Back"), b -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 30, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(this.font, this.title, this.width / 2, 20, 0xFFFFFFFF);
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(this.lastScreen);
    }
}
