// Stand-in for Minecraft's mouse handler: routes window mouse events to the open screen (in GUI
// coordinates), else to the key mappings, the hotbar and the player's turning.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.input.MouseButtonInfo;
import net.minecraft.client.player.LocalPlayer;

import org.lwjgl.glfw.GLFW;

public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private double accumulatedDX;
    private double accumulatedDY;
    private int activeButton = -1;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    double guiX() {
        return xpos * minecraft.getWindow().getGuiScaledWidth() / minecraft.getWindow().getWidth();
    }

    double guiY() {
        return ypos * minecraft.getWindow().getGuiScaledHeight() / minecraft.getWindow().getHeight();
    }

    public void onButton(long window, int button, int action, int modifiers) {
        if (window != minecraft.getWindow().handle()) return;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            MouseButtonEvent event = new MouseButtonEvent(guiX(), guiY(), new MouseButtonInfo(button, modifiers));
            if (action == GLFW.GLFW_PRESS) {
                activeButton = button;
                screen.mouseClicked(event, false);
            } else {
                activeButton = -1;
                screen.mouseReleased(event);
            }
            screen.afterMouseAction();
            return;
        }
        KeyMapping.set(InputConstants.Type.MOUSE.getOrCreate(button), action == GLFW.GLFW_PRESS);
    }

    public void onMove(long window, double x, double y) {
        if (window != minecraft.getWindow().handle()) return;
        double oldGuiX = guiX();
        double oldGuiY = guiY();
        double dx = x - xpos;
        double dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseMoved(guiX(), guiY());
            if (activeButton != -1) {
                MouseButtonEvent event = new MouseButtonEvent(guiX(), guiY(), new MouseButtonInfo(activeButton, 0));
                screen.mouseDragged(event, guiX() - oldGuiX, guiY() - oldGuiY);
            }
            screen.afterMouseAction();
        } else if (minecraft.player != null) {
            // Movement is stored whenever a player exists and no screen is open, whereas Minecraft
            // stores it only while the cursor is grabbed and the window is focused.
            accumulatedDX += dx;
            accumulatedDY += dy;
        }
    }

    public void onScroll(long window, double xDelta, double yDelta) {
        if (window != minecraft.getWindow().handle()) return;
        boolean discrete = minecraft.options.discreteMouseScroll().get();
        double sensitivity = minecraft.options.mouseWheelSensitivity().get();
        double dx = (discrete ? Math.signum(xDelta) : xDelta) * sensitivity;
        double dy = (discrete ? Math.signum(yDelta) : yDelta) * sensitivity;
        Screen screen = minecraft.gui.screen();
        if (screen != null) {
            screen.mouseScrolled(guiX(), guiY(), dx, dy);
            screen.afterMouseAction();
        } else if (minecraft.player != null) {
            // Any nonzero scroll moves exactly one slot, whereas Minecraft accumulates small
            // deltas until they make a whole step.
            int wheel = (int) Math.signum(dy);
            if (wheel != 0) {
                int slot = Math.floorMod(minecraft.player.getInventory().getSelectedSlot() - wheel, 9);
                minecraft.player.getInventory().setSelectedSlot(slot);
            }
        }
    }

    /** Each frame: the mouse movement since the last frame turns the player. */
    public void turnPlayer(double movementTime) {
        LocalPlayer player = minecraft.player;
        if (player == null || minecraft.gui.screen() != null) return;
        // This uses the same curve as Minecraft: an option of 0.5 gives s = 0.5 and a factor of
        // 1.0. Smooth camera and the spyglass's slower turning are left out.
        double s = minecraft.options.sensitivity().get() * 0.6 + 0.2;
        double sens = s * s * s * 8.0;
        double xo = accumulatedDX * sens;
        double yo = accumulatedDY * sens;
        player.turn(minecraft.options.invertMouseX().get() ? -xo : xo, minecraft.options.invertMouseY().get() ? -yo : yo);
        accumulatedDX = 0;
        accumulatedDY = 0;
    }
}
