// Stand-in for the game's GUI holder: the HUD, the open screen and the overlay; each frame it draws
// the HUD (in a world), then the screen, then the overlay.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

public class Gui {
    public final Hud hud;
    private final Minecraft minecraft;
    private @Nullable Screen screen;
    private @Nullable Overlay overlay;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.hud = new Hud(minecraft);
    }

    public @Nullable Screen screen() {
        return this.screen;
    }

    public @Nullable Overlay overlay() {
        return this.overlay;
    }

    /**
     * The old screen is told it is removed; the new one is sized to the GUI and built. The new
     * screen is set before it is built, so a screen that opens another one from its init leaves
     * that one in place.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            screen.init(this.minecraft.getWindow().getGuiScaledWidth(), this.minecraft.getWindow().getGuiScaledHeight());
        }
    }

    public void setOverlay(@Nullable Overlay overlay) {
        this.overlay = overlay;
    }

    public void tick() {
        this.hud.tick();
        if (this.overlay != null) {
            this.overlay.tick();
        }
    }

    public void extractFrame(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, int mouseX, int mouseY) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(false);
        if (this.minecraft.level != null) {
            this.hud.extractRenderState(graphics, deltaTracker);
        }
        if (this.screen != null) {
            graphics.nextStratum();
            this.screen.extractRenderStateWithTooltipAndSubtitles(graphics, mouseX, mouseY, partialTick);
        }
        if (this.overlay != null) {
            graphics.nextStratum();
            this.overlay.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
    }
}
