/*
 * Creates three key mappings in one shared category: zoom on C, free look on left Alt, and
 * settings on right Shift. It stores them in static fields for other code to read once init has
 * run.
 */
package org.Lorvovex.HyperClient.handler.keybinding;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class FeatherKeys {
    /**
     * Each of these three fields stays null until init is called.
     */
    public static KeyMapping zoomKey;
    public static KeyMapping freelookKey;
    public static KeyMapping feathersettings;
    private static boolean initialized = false;

    public static void init() {
        // A repeated call returns here, so the category and the mappings are built once and the
        // fields keep their first instances.
        if (initialized) return;
        KeyMapping.Category featherCategory = KeyMapping.Category.register(Identifier.parse("feather"));

        zoomKey = new KeyMapping("key.feather.zoom", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_C, featherCategory);
        freelookKey = new KeyMapping("key.feather.freelook", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_LEFT_ALT, featherCategory);
        feathersettings = new KeyMapping("key.feather.settings", InputConstants.Type.KEYBOARD, GLFW.GLFW_KEY_RIGHT_SHIFT, featherCategory);

        initialized = true;
    }
}
