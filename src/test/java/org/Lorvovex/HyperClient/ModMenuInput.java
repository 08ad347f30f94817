/*
 * Helpers that reach the mod menu the way a player would, with key taps and with clicks at points
 * worked out from where a card name or slider label is drawn in the last frame. Every lookup
 * renders a fresh frame first, so positions follow the screen as it is now. The offsets assume the
 * card and slider sizes stated on each method.
 */
package org.Lorvovex.HyperClient;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor.TextRecord;

import org.Lorvovex.HyperClient.handler.keybinding.FeatherKeys;
import org.lwjgl.glfw.GLFW;

/** A user's way to a feature in a world: the mod menu's cards, their switches and settings. */
final class ModMenuInput {
    private ModMenuInput() {}

    /** The settings key opens the HUD editor, whose "Open Mod Menu" opens the menu. */
    static void open(Minecraft mc) {
        TestGame.tapKey(mc, FeatherKeys.feathersettings.getKey().getValue());
        mc.runTick();
        TestGame.clickText(mc, "Open Mod Menu");
    }

    /** Scrolls the card grid down by px pixels (30 a notch) and lets the scroll settle. */
    static void scroll(Minecraft mc, double px) {
        // The pointer is first put in the middle of the screen so that the scroll lands on the
        // grid.
        TestGame.moveMouse(mc, mc.getWindow().getGuiScaledWidth() / 2.0, mc.getWindow().getGuiScaledHeight() / 2.0);
        // A negative vertical value moves the grid down, so 90 px becomes -3 notches.
        mc.mouseHandler.onScroll(mc.getWindow().handle(), 0, -px / 30.0);
        // Eighty frames let the eased scroll reach its target before anything is measured.
        for (int i = 0; i < 80; i++) mc.renderFrame();
    }

    /** A card's name, drawn 8 px in from its top-left corner. */
    static TextRecord text(Minecraft mc, String label, boolean prefix) {
        mc.renderFrame();
        // With prefix true, a label followed by its value, such as "Zoom Intensity: 5.5", is found
        // by "Zoom Intensity"; if two texts fit, the first one drawn wins.
        return mc.lastFrame().texts.stream().filter(t -> prefix ? t.text().startsWith(label) : t.text().equals(label))
                .findFirst().orElseThrow(() -> new AssertionError("no " + label + " in " + mc.lastFrame().strings()));
    }

    /** Clicks the card's switch (46 px from its right, 22 px from its bottom; cards are 130 x 92). */
    static void toggleCard(Minecraft mc, String name) {
        TextRecord t = text(mc, name, false);
        TestGame.click(mc, t.x() + 96, t.y() + 70);
    }

    /** Clicks the card's settings button (6 px from its left, 22 px from its bottom). */
    static void openSettings(Minecraft mc, String name) {
        TextRecord t = text(mc, name, false);
        TestGame.click(mc, t.x() + 6, t.y() + 70);
    }

    /** Clicks a slider of the given width, found by its label, at a fraction of its 60 px track. */
    static void slide(Minecraft mc, String label, int width, double fraction) {
        TextRecord t = text(mc, label, true);
        // The track's left edge is width - 60 from the label, so for the 200 px Zoom sliders a
        // fraction of 0.5 clicks at label x + 140 + 30 = 170; y + 2 stays on the label's row.
        TestGame.click(mc, t.x() + width - 60 + 60 * fraction, t.y() + 2);
    }

    /** Back from a card's settings, × to the editor, Escape to the world. */
    static void close(Minecraft mc) {
        TestGame.clickText(mc, "Back");
        TestGame.clickText(mc, "×");
        TestGame.tapKey(mc, GLFW.GLFW_KEY_ESCAPE);
        // Throwing here ends the test at the step that left a screen open, instead of letting
        // later key presses go to a menu.
        if (mc.gui.screen() != null) throw new AssertionError("still open: " + mc.gui.screen());
    }
}
