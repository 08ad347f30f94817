// Stand-in for Minecraft's ErrorScreen: a title, a message (one line per "\n") and a button back to
// the title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class ErrorScreen extends Screen {
    private final Component message;

    public ErrorScreen(Component title, Component message) {
        super(title);
        this.message = message;
    }

    @Override
    protected void init() {
        this.addRenderableWidget(Button.builder(Component.literal("Back to Title Screen"),
                b -> this.minecraft.setScreenAndShow(null)).bounds(this.width / 2 - 100, 140, 200, 20).build());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.centeredText(this.font, this.title, this.width / 2, 90, 0xFFFFFFFF);
        String[] lines = this.message.getString().split("\n");
        for (int i = 0; i < lines.length; i++) {
            graphics.centeredText(this.font, Component.literal(lines[i]), this.width / 2, 110 + i * 9, 0xFFFFFFFF);
        }
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }
}
