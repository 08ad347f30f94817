// Stand-in for Minecraft's title screen: the logo, the version, and buttons for singleplayer,
// multiplayer, language, options and quitting.
package net.minecraft.client.gui.screens;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.multiplayer.JoinMultiplayerScreen;
import net.minecraft.client.gui.screens.options.LanguageSelectScreen;
import net.minecraft.client.gui.screens.options.OptionsScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class TitleScreen extends Screen {
    private static final Identifier LOGO = Identifier.withDefaultNamespace("textures/gui/title/minecraft.png");

    public TitleScreen() {
        super(Component.literal("Title Screen"));
    }

    @Override
    protected void init() {
        int x = this.width / 2 - 100;
        int y = this.height / 4 + 48;
        // Fixed English labels and no Realms or accessibility buttons, unlike Minecraft's title
        // screen, which translates its labels and shows those buttons too.
        this.addRenderableWidget(Button.builder(Component.literal("Singleplayer"),
                b -> this.minecraft.setScreenAndShow(new SelectWorldScreen(this))).bounds(x, y, 200, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Multiplayer"),
                b -> this.minecraft.setScreenAndShow(new JoinMultiplayerScreen(this))).bounds(x, y + 24, 200, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Lang"),
                b -> this.minecraft.setScreenAndShow(new LanguageSelectScreen(this, this.minecraft.options, this.minecraft.getLanguageManager())))
                .bounds(x - 24, y + 72, 20, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Options..."),
                b -> this.minecraft.setScreenAndShow(new OptionsScreen(this, this.minecraft.options))).bounds(x, y + 72, 98, 20).build());
        this.addRenderableWidget(Button.builder(Component.literal("Quit Game"),
                b -> this.minecraft.stop()).bounds(x + 102, y + 72, 98, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOGO, this.width / 2 - 128, 30, 0.0F, 0.0F, 256, 44, 256, 64);
        graphics.text(this.font, "Minecraft " + SharedConstants.getCurrentVersion().name(), 2, this.height - 10, 0xFFFFFFFF);
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
