// Stand-in for Minecraft's MouseButtonEvent: a mouse button at a position in GUI coordinates.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) implements InputWithModifiers {
    public MouseButtonEvent(double x, double y, int button, int modifiers) {
        this(x, y, new MouseButtonInfo(button, modifiers));
    }

    public int button() {
        return this.buttonInfo.button();
    }

    @Override
    public int input() {
        return this.button();
    }

    @Override
    public int modifiers() {
        return this.buttonInfo.modifiers();
    }
}
