/*
 * Counts left and right clicks made within the last second. It sees a press as a change from up to
 * down between polls of the attack and use keys. Each getText call samples both keys and trims old
 * timestamps, and both render and getWidth call it. How often presses are seen therefore depends
 * on how often the HUD is drawn.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class CpsHud extends HudComponent {
    /**
     * Press times in milliseconds. The list size is the click count shown.
     */
    private final List<Long> leftClicks = new ArrayList<>();
    private final List<Long> rightClicks = new ArrayList<>();
    /**
     * Key state at the previous poll. A press is recorded only on an up-to-down change, so holding
     * a key counts once.
     */
    private boolean leftWasPressed = false;
    private boolean rightWasPressed = false;

    public CpsHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/cps_icon.png"));
        this.id = "cps";
        this.name = "CPS Display";
        this.description = "Displays your clicks per second (Left | Right).";
    }

    private String getText() {
        updateClicks(leftClicks, Minecraft.getInstance().options.keyAttack.isDown(), "left");
        updateClicks(rightClicks, Minecraft.getInstance().options.keyUse.isDown(), "right");
        return "CPS: " + leftClicks.size() + " | " + rightClicks.size();
    }

    /**
     * The side string picks which state flag to update. Any value other than "left" is treated as
     * right.
     */
    private void updateClicks(List<Long> clicks, boolean isDown, String side) {
        long currentTime = System.currentTimeMillis();
        if (side.equals("left")) {
            if (isDown && !leftWasPressed) clicks.add(currentTime);
            leftWasPressed = isDown;
        } else {
            if (isDown && !rightWasPressed) clicks.add(currentTime);
            rightWasPressed = isDown;
        }
        // Timestamps older than 1000 ms are dropped. A press at t = 0 still counts at t = 1000 and
        // is gone at t = 1001.
        clicks.removeIf(timestamp -> currentTime - timestamp > 1000);
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        String text = getText();
        int color = getActiveColor();

        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, text, 0, 0, color, false);
    }

    @Override public int getWidth() { return Minecraft.getInstance().font.width(getText()); }
    @Override public int getHeight() { return 8; }
}
