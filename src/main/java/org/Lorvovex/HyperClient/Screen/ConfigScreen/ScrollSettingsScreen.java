/*
 * Builds a screen for binding keys to scroll up and scroll down. A bind button puts the screen
 * into listening mode for its slot. The next key press stores that key, or Escape unbinds it, and
 * a mouse click cancels. Each change calls init, which clears and rebuilds the widgets so the
 * labels show the new binding. The config is saved on close.
 */
package org.Lorvovex.HyperClient.Screen.ConfigScreen;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.Lorvovex.HyperClient.Config.ScrollKeybindConfig;

// Scroll key bindings screen — set custom keys for scroll up/down

public class ScrollSettingsScreen extends Screen {

    private final Screen parent;

    /**
     * Null when no key is being captured; otherwise holds the slot id being bound, "scroll_up" or
     * "scroll_down".
     */
    private String listeningSlot = null;

    private org.Lorvovex.HyperClient.Screen.Widget.DarkButton upBindButton;
    private org.Lorvovex.HyperClient.Screen.Widget.DarkButton downBindButton;

    private final int columns = 3;
    private final int cardWidth = 130;
    private final int cardHeight = 92;
    private final int gap = 12;

    private final int totalGridWidth = columns * cardWidth + (columns - 1) * gap;
    private final int totalGridHeight = 251;
    private final int padding = 12;

    public ScrollSettingsScreen(Screen parent) {
        super(Component.literal("Scroll Keybinds"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        this.clearWidgets();
        ScrollKeybindConfig config = ScrollKeybindConfig.getInstance();

        int centerX = this.width / 2;
        int centerY = this.height / 2;

        int gridStartX = centerX - (totalGridWidth / 2);
        int bgX1 = gridStartX - padding;

        int bgY1 = centerY - (totalGridHeight / 2);

        int panelContentX = bgX1 + padding + 10;
        int panelContentY = bgY1 + 40 + 5;
        int widgetWidth = 200;
        int buttonHeight = 20;

        // Header Toggle & Save
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch(
                panelContentX, panelContentY, widgetWidth, buttonHeight,
                Component.literal("Enable Scroll Keys"), config.enabled, true,
                btn -> {
                    // Flips the stored flag rather than reading the switch, so the two stay
                    // matched only while nothing else changes config.enabled.
                    config.setEnabled(!config.enabled);
                }
        ));
        panelContentY += 35;

        // Scroll Up key selector button
        upBindButton = new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX, panelContentY, widgetWidth, buttonHeight,
                buildLabel("scroll_up"), btn -> startListening("scroll_up"));
        this.addRenderableWidget(upBindButton);
        panelContentY += 30;

        // Scroll Down key selector button
        downBindButton = new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX, panelContentY, widgetWidth, buttonHeight,
                buildLabel("scroll_down"), btn -> startListening("scroll_down"));
        this.addRenderableWidget(downBindButton);
        panelContentY += 35;

        // Clear buttons & Save
        int smallW = (widgetWidth - 10) / 2;
        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX, panelContentY, smallW, buttonHeight,
                Component.literal("Clear Up"), btn -> {
            config.removeKey("scroll_up");
            // Rebuilding the widgets makes the bind button label read UNBOUND.
            this.init();
        }));

        this.addRenderableWidget(new org.Lorvovex.HyperClient.Screen.Widget.DarkButton(panelContentX + smallW + 10, panelContentY, smallW, buttonHeight,
                Component.literal("Clear Down"), btn -> {
            config.removeKey("scroll_down");
            this.init();
        }));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // The hint is shown only while a slot is waiting for a key.
        if (listeningSlot != null) {
            String hint = "[ Press any key to bind — ESC to unbind ]";
            org.Lorvovex.HyperClient.ui.render.Fonts.drawCentered(graphics, hint, this.width / 2, this.height - 65,
                    9.0f, 0xFFFF8800, org.Lorvovex.HyperClient.ui.render.Fonts.REGULAR);
        }
    }

    @Override
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
        // Any click while listening cancels capture without changing the binding. It is consumed
        // so the widget under the cursor does not fire.
        if (listeningSlot != null) {
            listeningSlot = null;
            this.init();
            return true;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean keyPressed(net.minecraft.client.input.KeyEvent event) {
        if (listeningSlot != null) {
            int key = event.key();
            ScrollKeybindConfig config = ScrollKeybindConfig.getInstance();

            // Escape is caught here before super handles it, so while listening it unbinds the
            // slot instead of closing the screen.
            if (key == org.lwjgl.glfw.GLFW.GLFW_KEY_ESCAPE) {
                config.removeKey(listeningSlot);
            } else {
                config.setKey(listeningSlot, key);
            }

            // Clears the listening state before init, so the rebuilt labels show bindings rather
            // than the prompt.
            listeningSlot = null;
            this.init();
            return true;
        }
        return super.keyPressed(event);
    }

    private void startListening(String slot) {
        listeningSlot = slot;
        // Only the label changes here; the prompt stays until a key or click calls init.
        if (slot.equals("scroll_up") && upBindButton != null) {
            upBindButton.setMessage(Component.literal("> PRESS KEY <"));
        } else if (slot.equals("scroll_down") && downBindButton != null) {
            downBindButton.setMessage(Component.literal("> PRESS KEY <"));
        }
    }

    private static Component buildLabel(String slotId) {
        int code = ScrollKeybindConfig.getInstance().getKey(slotId);
        String slotName = slotId.equals("scroll_up") ? "Scroll Up" : "Scroll Down";
        // A code of -1 is taken as no binding.
        if (code == -1) {
            return Component.literal(slotName + ": [ UNBOUND ]");
        }
        String name = InputConstants.Type.KEYSYM.getOrCreate(code).getDisplayName().getString();
        // Falls back to the raw code, e.g. "KEY 65", if no display name is found.
        String keyLabel = name != null ? name.toUpperCase() : "KEY " + code;
        return Component.literal(slotName + ": [ " + keyLabel + " ]");
    }

    @Override
    protected void extractBlurredBackground(GuiGraphicsExtractor graphics) {
    }

    @Override
    public void onClose() {
        // Persists both bindings and the enable flag before going back to the parent screen.
        ScrollKeybindConfig.getInstance().save();
        this.minecraft.setScreenAndShow(parent);
    }
}
