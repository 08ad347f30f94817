// Stand-in for Minecraft's LoadingOverlay: covers the window with a logo and a progress bar that eases
// toward the reload's progress; once the reload is done it reports back, stays a second, fades out over
// the next and then removes itself from the Gui.
package net.minecraft.client.gui.screens;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ReloadInstance;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

public class LoadingOverlay extends Overlay {
    private static final Identifier LOGO = Identifier.withDefaultNamespace("textures/gui/title/mojangstudios.png");
    private static final int BACKGROUND = 0xEF323D;
    private static final long FADE_OUT_MS = 1000L;
    private static final long FADE_IN_MS = 500L;

    private final Minecraft minecraft;
    private final ReloadInstance reload;
    private final Consumer<Optional<Throwable>> onFinish;
    private final boolean fadeIn;
    private float currentProgress;
    private long fadeOutStart = -1L;
    private long fadeInStart = -1L;

    public LoadingOverlay(Minecraft minecraft, ReloadInstance reload, Consumer<Optional<Throwable>> onFinish, boolean fadeIn) {
        this.minecraft = minecraft;
        this.reload = reload;
        this.onFinish = onFinish;
        this.fadeIn = fadeIn;
    }

    /**
     * Starts the fade-out once the reload is done (and a fade-in has finished), and removes the
     * overlay when the fade-out is over, two seconds later.
     */
    @Override
    public void tick() {
        long now = Util.getMillis();
        if (this.fadeOutStart == -1L && this.reload.isDone() && (!this.fadeIn || this.fadeInStart > -1L && now - this.fadeInStart >= FADE_IN_MS)) {
            this.fadeOutStart = now;
            // Always reports success, whereas Minecraft's LoadingOverlay first checks the reload
            // for exceptions and passes any failure in the Optional.
            this.onFinish.accept(Optional.empty());
        }
        if (this.fadeOutStart > -1L && now - this.fadeOutStart >= 2 * FADE_OUT_MS) {
            this.remove();
        }
    }

    private void remove() {
        if (this.minecraft.gui.overlay() == this) {
            this.minecraft.gui.setOverlay(null);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        long now = Util.getMillis();
        if (this.fadeIn && this.fadeInStart == -1L) {
            this.fadeInStart = now;
        }
        if (this.fadeOutStart > -1L && now - this.fadeOutStart >= 2 * FADE_OUT_MS) {
            this.remove();
            return;
        }
        float alpha;
        if (this.fadeOutStart > -1L) {
            alpha = 1.0F - Mth.clamp((now - this.fadeOutStart - FADE_OUT_MS) / (float) FADE_OUT_MS, 0.0F, 1.0F);
        } else if (this.fadeIn) {
            alpha = Mth.clamp((now - this.fadeInStart) / (float) FADE_IN_MS, 0.0F, 1.0F);
        } else {
            alpha = 1.0F;
        }
        int a = Math.round(alpha * 255.0F) << 24;
        int width = graphics.guiWidth();
        int height = graphics.guiHeight();
        graphics.fill(0, 0, width, height, a | BACKGROUND);

        int logoWidth = Math.min(width / 2, 240);
        int logoHeight = logoWidth / 4;
        graphics.blit(RenderPipelines.GUI_TEXTURED, LOGO, (width - logoWidth) / 2, height / 2 - logoHeight, 0.0F, 0.0F,
                logoWidth, logoHeight, logoWidth, logoHeight, a | 0xFFFFFF);

        this.currentProgress = Mth.clamp(this.currentProgress * 0.95F + this.reload.getActualProgress() * 0.05F, 0.0F, 1.0F);
        int barX0 = width / 2 - logoWidth / 2;
        int barX1 = width / 2 + logoWidth / 2;
        int barY0 = height / 2 + 20;
        int barY1 = barY0 + 10;
        int filled = Math.round((barX1 - barX0 - 4) * this.currentProgress);
        graphics.fill(barX0, barY0, barX1, barY0 + 1, a | 0xFFFFFF);
        graphics.fill(barX0, barY1 - 1, barX1, barY1, a | 0xFFFFFF);
        graphics.fill(barX0, barY0, barX0 + 1, barY1, a | 0xFFFFFF);
        graphics.fill(barX1 - 1, barY0, barX1, barY1, a | 0xFFFFFF);
        if (filled > 0) {
            graphics.fill(barX0 + 2, barY0 + 2, barX0 + 2 + filled, barY1 - 2, a | 0xFFFFFF);
        }
    }
}
