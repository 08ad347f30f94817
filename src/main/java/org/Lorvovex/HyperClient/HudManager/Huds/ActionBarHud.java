/*
 * Shows the game's current action-bar text by reading a private field of Hud through reflection.
 * The static block looks up that field once when the class loads. getText reads the field on every
 * call, and both render and getWidth call it. When there is no text, render draws nothing, not
 * even the background.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class ActionBarHud extends HudComponent {
    /**
     * Set to the first declared field of Hud whose type is exactly Component, in the order
     * getDeclaredFields returns them. It stays null if no such field exists or the lookup throws.
     */
    private static Field overlayMessageField;

    static {
        try {
            Field[] fields = Hud.class.getDeclaredFields();
            for (Field f : fields) {
                if (f.getType() == Component.class) {
                    f.setAccessible(true);
                    overlayMessageField = f;
                    break;
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
    }

    public ActionBarHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/actionbar_icon.png"));
        this.id = "actionbar";
        this.name = "Action Bar";
        this.description = "Displays the current action bar message.";
    }

    private String getText() {
        Minecraft mc = Minecraft.getInstance();
        // A missing GUI, a missing hud or an unresolved field gives an empty string, and render
        // treats that as nothing to show.
        if (mc.gui == null || mc.gui.hud == null || overlayMessageField == null) return "";
        try {
            Component msg = (Component) overlayMessageField.get(mc.gui.hud);
            return msg != null ? msg.getString() : "";
        } catch (IllegalAccessException ignored) { return ""; }
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        String text = getText();
        if (text.isEmpty()) return; // Hide completely if no action bar text

        drawBackground(graphics, getWidth(), getHeight());
        graphics.text(Minecraft.getInstance().font, text, 0, 0, getActiveColor(), false);
    }

    /**
     * The width is measured from a fresh read, so the box follows the current message length.
     */
    @Override public int getWidth() { return Minecraft.getInstance().font.width(getText()); }
    @Override public int getHeight() { return 8; }
}
