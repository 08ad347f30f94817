/*
 * Asks the GUI to blur everything drawn before the current stratum, and does nothing when that
 * request throws an IllegalStateException.
 */
package org.Lorvovex.HyperClient.ui.render;

import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.jetbrains.annotations.UnknownNullability;

public final class Blur {
    private Blur() {
    }

    public static void render(@UnknownNullability GuiGraphicsExtractor gg, float strength) {
        try {
            gg.blurBeforeThisStratum();
        } catch (IllegalStateException ignored) {
        }
    }
}
