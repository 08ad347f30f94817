// Stand-in for Minecraft's MouseButtonInfo: which GLFW mouse button, with its modifier bits.
package net.minecraft.client.input;

public record MouseButtonInfo(int button, int modifiers) implements InputWithModifiers {
    @Override
    public int input() {
        return this.button;
    }
}
