/*
 * Shows JVM heap use as one line of text, recomputed on every call to getText. render and getWidth
 * each rebuild the string, so the panel width follows the current digits.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class MemoryHud extends HudComponent {


    public MemoryHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/memory_icon.png"));
        this.id = "memory";
        this.name = "Memory Usage";
        this.description = "Displays current JVM memory usage.";
    }

    private String getText() {
        Runtime rt = Runtime.getRuntime();
        // Used heap is allocated minus free, in MiB (1048576 bytes); the figure after the slash is
        // maxMemory, the heap ceiling, not the currently allocated total.
        long used = (rt.totalMemory() - rt.freeMemory()) / 1048576L;
        long total = rt.maxMemory() / 1048576L;
        return String.format("Mem: %dMB / %dMB", used, total);
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, getText(), 0, 0, getActiveColor(), false);
    }

    @Override
    public int getWidth() { return Minecraft.getInstance().font.width(getText()); }

    @Override
    public int getHeight() { return 8; }
}
