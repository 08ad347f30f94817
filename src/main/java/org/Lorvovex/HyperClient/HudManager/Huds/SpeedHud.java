/*
 * Shows the local player's horizontal speed in blocks per second, computed from the current motion
 * vector on each call. The text is rebuilt in render and in getWidth, so the panel width follows
 * the number.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class SpeedHud extends HudComponent {

    public SpeedHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/speed_icon.png"));
        this.id = "speed";
        this.name = "Speed Display";
        this.description = "Displays your current movement speed in blocks/second.";
    }

    private String getText() {
        if (Minecraft.getInstance().player == null) return "Speed: 0.00 b/s";
        Vec3 v = Minecraft.getInstance().player.getDeltaMovement();
        // Only x and z count, so jumping and falling add nothing; motion (0.1, 0.2) per tick gives
        // sqrt(0.05) * 20 ≈ 4.47 b/s.
        double speed = Math.sqrt(v.x * v.x + v.z * v.z) * 20.0; // blocks/tick → blocks/s
        return String.format("Speed: %.2f b/s", speed);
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
