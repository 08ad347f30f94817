// Stand-in for Minecraft's KeyEvent: a GLFW key press (key code, scancode, modifiers).
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    @Override
    public int input() {
        return this.key;
    }

    public boolean isEscape() {
        return this.key == GLFW.GLFW_KEY_ESCAPE;
    }

    public boolean isConfirmation() {
        return this.key == GLFW.GLFW_KEY_ENTER || this.key == GLFW.GLFW_KEY_SPACE || this.key == GLFW.GLFW_KEY_KP_ENTER;
    }
}
