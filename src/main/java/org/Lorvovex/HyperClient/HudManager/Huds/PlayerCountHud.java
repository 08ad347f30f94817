/*
 * Shows the number of entries in the client's online player list, or N/A when there is no
 * connection. render and getWidth each rebuild the text, so the panel width follows the number of
 * digits.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class PlayerCountHud extends HudComponent {


    public PlayerCountHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/playercount_icon.png"));
        this.id = "playercount";
        this.name = "Player Count";
        this.description = "Displays the number of players on the server.";
    }

    private String getText() {
        ClientPacketListener conn = Minecraft.getInstance().getConnection();
        // Without a connection there is no player list to read, so a fixed text is returned
        // instead.
        if (conn == null) return "Players: N/A";
        return "Players: " + conn.getOnlinePlayers().size();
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
