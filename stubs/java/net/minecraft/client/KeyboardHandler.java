// Stand-in for Minecraft's keyboard handler: routes window key events to the open screen, else to the
// key mappings; the clipboard is not rebuilt, it is kept here.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;

public class KeyboardHandler {
    private final Minecraft minecraft;
    private String clipboard = "";

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        if (window != minecraft.getWindow().handle()) return;
        Screen screen = minecraft.gui.screen();
        KeyEvent event = new KeyEvent(key, scancode, modifiers);
        if (screen != null) {
            if (action != GLFW.GLFW_RELEASE) {
                screen.keyPressed(event);
            } else {
                screen.keyReleased(event);
            }
            return;
        }
        KeyMapping.set(InputConstants.Type.KEYBOARD.getOrCreate(key), action != GLFW.GLFW_RELEASE);
        if (action == GLFW.GLFW_PRESS && key == GLFW.GLFW_KEY_ESCAPE && minecraft.level != null) {
            minecraft.setScreenAndShow(new PauseScreen(true));
        }
    }

    public void charTyped(long window, int codepoint, int modifiers) {
        Screen screen = minecraft.gui.screen();
        if (window == minecraft.getWindow().handle() && screen != null) {
            screen.charTyped(new CharacterEvent(codepoint, modifiers));
        }
    }

    public void setClipboard(String text) {
        clipboard = text;
    }

    public String getClipboard() {
        // Only text set through setClipboard comes back, whereas Minecraft reads the system
        // clipboard through GLFW.
        return clipboard;
    }
}
