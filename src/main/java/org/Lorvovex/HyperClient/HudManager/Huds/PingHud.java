/*
 * A HUD element that shows the local player's latency, as the server reports it in the player
 * list, as one line of text. render and getWidth both rebuild the string, and each rebuild reads
 * the connection again. The height is fixed at 8 pixels.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class PingHud extends HudComponent {
    public PingHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/ping_icon.png"));
        this.id = "ping";
        this.name = "Ping Display";
        this.description = "Displays your latency to the server.";
    }

    private String getText() {
        Minecraft mc = Minecraft.getInstance();
        // Without a connection or a player there is no latency to read, which shows "N/A".
        ClientPacketListener conn = mc.getConnection();
        if (conn == null || mc.player == null) return "Ping: N/A";
        // The latency comes from the local player's entry in the server's player list.
        PlayerInfo info = conn.getPlayerInfo(mc.player.getUUID());
        // A connection with no entry for the local player's UUID also shows N/A instead of a
        // number.
        if (info == null) return "Ping: N/A";
        // The raw integer from the entry is printed as it is, e.g. "Ping: 42 ms"; nothing is
        // smoothed or rounded.
        return "Ping: " + info.getLatency() + " ms";
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, getText(), 0, 0, getActiveColor(), false);
    }

    /**
     * Measured from the same string that render draws, so the background follows the digit count.
     */
    @Override
    public int getWidth() { return Minecraft.getInstance().font.width(getText()); }

    @Override
    public int getHeight() { return 8; }
}
