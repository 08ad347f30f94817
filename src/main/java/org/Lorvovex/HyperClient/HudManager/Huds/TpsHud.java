/*
 * Estimates a tick rate from the time between client tick callbacks, kept in static fields shared
 * by every instance. onClientTick must be called once per tick by outside code; render only reads
 * the current smoothed value.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class TpsHud extends HudComponent {

    private static long lastTickNano = System.nanoTime();
    private static double smoothedTps = 20.0;

    public TpsHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/tps_icon.png"));
        this.id = "tps";
        this.name = "TPS";
        this.description = "Displays an estimated server ticks per second.";
    }

    // Call this from a tick event
    public static void onClientTick() {
        long now = System.nanoTime();
        // Gap in seconds since the previous call; a 0.1 s gap gives an instant rate of 10, and
        // each call blends 5% of it in, e.g. 20 * 0.95 + 10 * 0.05 = 19.5.
        double elapsed = (now - lastTickNano) / 1_000_000_000.0;
        lastTickNano = now;
        // The cap keeps ticks that arrive early, including a zero gap whose 1 / 0 is infinite,
        // from lifting the value above 20.
        double instantTps = Math.min(20.0, 1.0 / elapsed);
        smoothedTps = smoothedTps * 0.95 + instantTps * 0.05; // exponential smoothing
    }

    private String getText() {
        return String.format("TPS: %.1f", smoothedTps);
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, getText(), 0, 0, getActiveColor(), false);
    }

    @Override
    public int getWidth() { return Minecraft.getInstance().font.width("TPS: 20.0"); }

    @Override
    public int getHeight() { return 8; }
}
