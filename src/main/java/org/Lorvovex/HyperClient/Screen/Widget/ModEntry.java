/*
 * Holds one mod's data for ModCardWidget: id keys HudManager, name labels the card, icon may be
 * null, and settingsProvider enables the settings button.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import java.util.function.Function;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public record ModEntry(String id, Component name, Component description, Identifier icon, String category, Function<Screen, Screen> settingsProvider, boolean enabled) {
    public Identifier getIcon() {
        return icon;
    }
}
