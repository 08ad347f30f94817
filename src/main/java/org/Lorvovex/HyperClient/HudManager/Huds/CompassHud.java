/*
 * Shows the eight-point compass direction the player faces, worked out from the player's yaw.
 * getRawYaw brings the yaw into the range 0 to 360, and getFacing rounds it to the nearest
 * 45-degree sector. Both render and getWidth use these two methods.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class CompassHud extends HudComponent {
    /**
     * The order starts at South because yaw 0 faces south, and each later entry is 45 degrees
     * further around.
     */
    private static final String[] LABELS = {
            "South", "Southwest", "West", "Northwest",
            "North", "Northeast", "East", "Southeast"
    };

    public CompassHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/compass_icon.png"));
        this.id = "compass";
        this.name = "Compass";
        this.description = "Displays your current facing direction.";
    }

    private float getRawYaw() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return 180f;
        // Java's % keeps the sign, so adding 360 and taking the modulus again maps negative yaw
        // into range. For example, -90 becomes 270.
        return ((player.getYRot() % 360f) + 360f) % 360f;
    }

    private String getFacing(float yaw) {
        // 270 / 45 = 6, which is East. A yaw of 350 rounds to 8, and % 8 wraps it back to 0,
        // South.
        int index = Math.round(yaw / 45f) % 8;
        return LABELS[index];
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        float yaw = getRawYaw();
        String text = "Direction: " + getFacing(yaw);
        int color = getActiveColor();

        Font font = Minecraft.getInstance().font;
        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(font, text, 0, 0, color, false);
    }

    @Override
    public int getWidth() {
        // Only the label is measured. The fixed 50 pixels cover the "Direction: " prefix.
        return Minecraft.getInstance().font.width(getFacing(getRawYaw())) +50;
    }

    @Override
    public int getHeight() {
        return Minecraft.getInstance().font.lineHeight;
    }
}
