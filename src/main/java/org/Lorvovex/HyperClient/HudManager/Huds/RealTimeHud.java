/*
 * Shows the local wall-clock time in 12-hour form, read afresh on every render. The width is
 * measured from a fixed sample string rather than the live text, so the panel does not resize as
 * the digits change.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class RealTimeHud extends HudComponent {

    /**
     * Pattern "hh:mm:ss a": zero-padded 12-hour clock with an AM/PM marker.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("hh:mm:ss a");

    public RealTimeHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/time_icon.png"));
        this.id = "realtime";
        this.name = "Real Time";
        this.description = "Displays the current real-world time.";
    }

    private String getText() {
        return "Time: " + LocalTime.now().format(FORMATTER);
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, getText(), 0, 0, getActiveColor(), false);
    }

    @Override
    public int getWidth() { return Minecraft.getInstance().font.width("Time: 12:00:00 AM"); }

    @Override
    public int getHeight() { return 8; }
}
