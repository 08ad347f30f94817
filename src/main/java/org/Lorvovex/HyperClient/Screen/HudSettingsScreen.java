/*
 * Edits one HUD component through a scrollable column of toggles, sliders, text boxes and a reset
 * button. Each widget callback writes the new value to the component's live field and to its
 * HudManager config entry at the same time, so changes show at once. init lays widgets out in
 * content coordinates and records each one's base Y. Each frame, extractRenderState subtracts
 * scrollAmount from those bases and clips the column to the band from y 55 to height-45. The
 * wheel, track clicks and thumb drags all set scrollAmount within 0..maxScroll, and closing saves
 * the "default" preset before returning to the parent.
 */
package org.Lorvovex.HyperClient.Screen;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.Lorvovex.HyperClient.HudManager.HudComponent;
import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.Screen.Widget.ColorSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkButton;
import org.Lorvovex.HyperClient.Screen.Widget.DarkEditBox;
import org.Lorvovex.HyperClient.Screen.Widget.DarkSlider;
import org.Lorvovex.HyperClient.Screen.Widget.DarkToggleSwitch;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class HudSettingsScreen extends Screen {

    private final Screen parent;
    private final HudComponent component;
    /**
     * The HudManager entry for component.id, mirrored by the toggle, slider, text-box and colour
     * callbacks.
     */
    private final HudManager.HudConfig config;

    // Scroll state
    private double scrollAmount = 0;
    /**
     * Set at the end of init to the reset button's Y plus 40; with visibleHeight = height - 100 it
     * gives maxScroll = max(0, totalContentHeight - visibleHeight).
     */
    private int totalContentHeight = 0;

    // Track scrollable widgets to shift their Y during render
    private final Map<AbstractWidget, Integer> scrollableWidgets = new HashMap<>();

    /**
     * Lets the hue callback re-tint the saturation slider; it is null until the saturation slider
     * is built, so the hue callback checks it.
     */
    private ColorSlider saturationSliderField;
    // The hue last chosen, kept because a grey or white colour no longer holds one.
    private float selectedHue;

    /**
     * Slider positions 0..1 map linearly onto MIN_SCALE..MAX_SCALE: position 0.2 gives 0.5 + 0.2 *
     * 2.5 = 1.0x.
     */
    private final float MIN_SCALE = 0.5f;
    private final float MAX_SCALE = 3.0f;

    public HudSettingsScreen(Screen parent, HudComponent component) {
        super(Component.literal("HUD Settings: " + component.name));
        this.parent = parent;
        this.component = component;
        this.config = HudManager.INSTANCE.getConfig(component.id);
    }

    @Override
    protected void init() {
        // Both are cleared because the reset button calls init() again; otherwise the map would
        // keep the old widgets and go on repositioning them.
        this.clearWidgets();
        this.scrollableWidgets.clear(); // Reset tracking

        int centerX = this.width / 2;
        // Content Y starts at 80. A row advances 25 (20 high plus a 5 gap), and a section break
        // adds 45 plus 15 for the label.
        int currentY = 80;

        // --- General Section ---
        currentY += 15; // Header spacing (approx)
        addScrollable(new DarkToggleSwitch(centerX - 105, currentY, 100, 20, Component.literal("Enabled"),
                component.enabled, true, btn -> {
                    component.enabled = ((DarkToggleSwitch) btn).isEnabled();
                    config.enabled = component.enabled;
                }), currentY);

        addScrollable(new DarkToggleSwitch(centerX + 5, currentY, 100, 20, Component.literal("Background"),
                component.backgroundEnabled, true, btn -> {
                    component.backgroundEnabled = ((DarkToggleSwitch) btn).isEnabled();
                    config.backgroundEnabled = component.backgroundEnabled;
                }), currentY);
        currentY += 25;

        addScrollable(new DarkToggleSwitch(centerX - 105, currentY, 210, 20, Component.literal("Rainbow Mode"),
                component.rainbowMode, true, btn -> {
                    component.rainbowMode = ((DarkToggleSwitch) btn).isEnabled();
                    config.rainbowMode = component.rainbowMode;
                }), currentY);

        currentY += 45;

        // --- Position & Scale Section ---
        currentY += 15; // Spacing for section label
        // Inverse of the slider mapping: scale 1.0 gives (1.0 - 0.5) / 2.5 = 0.2.
        double initialSliderVal = (component.scale - MIN_SCALE) / (MAX_SCALE - MIN_SCALE);
        addScrollable(new DarkSlider(centerX - 105, currentY, 210, 20,
                val -> Component.literal(String.format("Scale: %.2fx", MIN_SCALE + (val * (MAX_SCALE - MIN_SCALE)))),
                initialSliderVal,
                val -> {
                    component.scale = (float) (MIN_SCALE + (val * (MAX_SCALE - MIN_SCALE)));
                    config.scale = component.scale;
                }), currentY);
        currentY += 25;

        DarkEditBox xInput = new DarkEditBox(centerX - 105, currentY, 100, 20, Component.literal("X Position"));
        xInput.setValue(String.valueOf(component.x));
        // Runs on every edit. parseInt throws on empty or partial text such as "" or "-", and the
        // exception is swallowed, so x keeps its last valid value.
        xInput.setResponder(val -> {
            try {
                component.x = Integer.parseInt(val);
                config.x = component.x;
            } catch (Exception e) {
            }
        });
        addScrollable(xInput, currentY);

        DarkEditBox yInput = new DarkEditBox(centerX + 5, currentY, 100, 20, Component.literal("Y Position"));
        yInput.setValue(String.valueOf(component.y));
        yInput.setResponder(val -> {
            try {
                component.y = Integer.parseInt(val);
                config.y = component.y;
            } catch (Exception e) {
            }
        });
        addScrollable(yInput, currentY);

        currentY += 45;

        // --- Appearance Section ---
        currentY += 15; // Spacing for Label
        // bgOpacity is used directly as the 0..1 slider position; the label truncates, so 0.505
        // shows as 50%.
        addScrollable(new DarkSlider(centerX - 105, currentY, 210, 20,
                val -> Component.literal(String.format("BG Opacity: %d%%", (int) (val * 100))), component.bgOpacity,
                val -> {
                    component.bgOpacity = val.floatValue();
                    config.bgOpacity = component.bgOpacity;
                }), currentY);
        currentY += 25;

        // Splits the RGB bytes out of the ARGB textColor, ignoring alpha, and converts them to
        // hue, saturation and brightness, each in 0..1.
        float[] hsb = java.awt.Color.RGBtoHSB((component.textColor >> 16) & 0xFF,
                (component.textColor >> 8) & 0xFF,
                component.textColor & 0xFF,
                null);
        selectedHue = hsb[0];

        // The callback reads its value as a packed RGB colour and recovers the hue with RGBtoHSB.
        // It keeps the stored colour's saturation and forces brightness to 1.0, so a dimmed colour
        // comes back at full brightness.
        ColorSlider hueSlider = new ColorSlider(centerX - 105, currentY, 210, 20, ColorSlider.Type.HUE, hsb[0], val -> {
            float[] hsbVal = java.awt.Color.RGBtoHSB((val.intValue() >> 16) & 0xFF, (val.intValue() >> 8) & 0xFF,
                    val.intValue() & 0xFF, null);
            float newHue = hsbVal[0];
            selectedHue = newHue;
            float[] currentHsb = java.awt.Color.RGBtoHSB((component.textColor >> 16) & 0xFF,
                    (component.textColor >> 8) & 0xFF,
                    component.textColor & 0xFF, null);
            float currentSaturation = currentHsb[1];
            int rgb = java.awt.Color.HSBtoRGB(newHue, currentSaturation, 1.0f);
            component.textColor = 0xFF000000 | rgb;
            config.textColor = component.textColor;
            if (saturationSliderField != null) {
                // Re-tints the saturation slider so its gradient follows the new hue.
                saturationSliderField.updateBaseHue(newHue);
            }
        });
        addScrollable(hueSlider, currentY);
        currentY += 26;

        ColorSlider saturationSlider = new ColorSlider(centerX - 105, currentY, 210, 20, ColorSlider.Type.SATURATION,
                hsb[1], val -> {
                    // The hue is the one last chosen, not the stored colour's, which reads as 0
                    // when that colour is grey or white.
                    float newSaturation = val.floatValue();
                    // Brightness is fixed at 1.0 here as well, so saturation 0 always gives white:
                    // hue 0.3, saturation 0 yields 0xFFFFFFFF.
                    int rgb = java.awt.Color.HSBtoRGB(selectedHue, newSaturation, 1.0f);
                    component.textColor = 0xFF000000 | rgb;
                    config.textColor = component.textColor;
                });
        saturationSliderField = saturationSlider;
        addScrollable(saturationSlider, currentY);

        currentY += 50;
        // Resets the position, scale, opacity, colour and rainbow flag on the component, leaves
        // the enabled and background toggles alone, then rebuilds every widget through init() so
        // they show the new values.
        addScrollable(new DarkButton(centerX - 105, currentY, 210, 20, Component.literal("Reset to Default"), btn -> {
            component.x = 10;
            component.y = 10;
            component.scale = 1.0f;
            component.bgOpacity = 0.5f;
            component.textColor = 0xFFFFFFFF;
            component.rainbowMode = false;
            init();
        }), currentY);
        this.totalContentHeight = currentY + 40;
        // The saturation slider's constructor is given only the saturation, so the hue for its
        // gradient is supplied here.
        saturationSlider.updateBaseHue(hsb[0]);

        // This button is not put in scrollableWidgets, so its Y is never shifted by scrolling.
        addRenderableWidget(new DarkButton(this.width - 150, this.height - 35, 130, 20, Component.literal("Save & Exit"),
                btn -> onClose()));
    }

    /**
     * Stores the widget's unscrolled Y, which extractRenderState uses as the base for the scroll
     * offset.
     */
    private <T extends AbstractWidget> void addScrollable(T widget, int initialY) {
        this.scrollableWidgets.put(widget, initialY);
        addRenderableWidget(widget);
    }

    // Scrollbar drag state
    private boolean isDraggingScrollbar = false;
    private int dragOffset = 0;

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Matches the scissor height used while rendering.
        int visibleHeight = this.height - 100;
        double maxScroll = Math.max(0, totalContentHeight - visibleHeight);

        // Mouse wheel sensitivity
        this.scrollAmount = Mth.clamp(this.scrollAmount - (scrollY * 24), 0, maxScroll);
        // The event is still passed on after scrolling, so widgets also receive the wheel.
        return super.mouseScrolled(x, y, scrollX, scrollY);
    }

    @Override
    public boolean mouseClicked(net.minecraft.client.input.MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        int button = event.button();

        int visibleHeight = this.height - 100;
        double maxScroll = Math.max(0, totalContentHeight - visibleHeight);

        // The scrollbar responds only when the content overflows and the left button is pressed.
        if (maxScroll > 0 && button == 0) {
            int trackX = this.width - 10;
            int trackY = 55;
            int trackWidth = 5;

            // Scrollbar Logic
            int thumbHeight = Math.max(25, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));
            double scrollPercent = scrollAmount / maxScroll;
            int thumbY = trackY + (int) (scrollPercent * (visibleHeight - thumbHeight));

            // The hit area reaches 2 px past each side of the track.
            if (mouseX >= trackX - 2 && mouseX <= trackX + trackWidth + 2) {
                if (mouseY >= thumbY && mouseY <= thumbY + thumbHeight) {
                    isDraggingScrollbar = true;
                    // Keeps the grab point within the thumb so dragging doesn't make the thumb
                    // jump.
                    dragOffset = (int) (mouseY - thumbY);
                    return true;
                }
                if (mouseY >= trackY && mouseY <= trackY + visibleHeight) {
                    // A track click centres the thumb on the cursor. With trackY 55, thumb 100 and
                    // visible 200, a click at y 155 gives (155 - 55 - 50) / 100 = 0.5, or half of
                    // maxScroll.
                    double clickPercent = (mouseY - trackY - (thumbHeight / 2.0)) / (visibleHeight - thumbHeight);
                    scrollAmount = Mth.clamp(clickPercent, 0, 1) * maxScroll;
                    return true;
                }
            }
        }

        // Pass to super (widgets)
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(net.minecraft.client.input.MouseButtonEvent event) {
        // A release is consumed only when it ends a scrollbar drag.
        if (event.button() == 0 && isDraggingScrollbar) {
            isDraggingScrollbar = false;
            return true;
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(net.minecraft.client.input.MouseButtonEvent event, double dx, double dy) {
        if (isDraggingScrollbar) {
            double mouseY = event.y();
            int visibleHeight = this.height - 100;
            double maxScroll = Math.max(0, totalContentHeight - visibleHeight);
            int trackY = 55;
            int thumbHeight = Math.max(25, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));

            // Subtracting the grab offset makes the thumb's top follow the cursor; the result is
            // clamped to 0..1 and scaled by maxScroll.
            double newThumbY = mouseY - dragOffset;
            double scrollPercent = (newThumbY - trackY) / (visibleHeight - thumbHeight);
            this.scrollAmount = Mth.clamp(scrollPercent, 0, 1) * maxScroll;
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    @Override
    public void extractRenderState(net.minecraft.client.gui.GuiGraphicsExtractor graphics, int mouseX, int mouseY,
            float partialTick) {
        int visibleHeight = this.height - 100;

        // 1. Apply Scroll Positions required for drawing
        for (Map.Entry<AbstractWidget, Integer> entry : scrollableWidgets.entrySet()) {
            // Runs every frame before drawing, so each widget sits at its base Y minus
            // scrollAmount, and its hit area moves with it.
            entry.getKey().setY((int) (entry.getValue() - scrollAmount));
        }

        // 2. Render Body with Scissor
        // The scissor covers the area from 55 to height-45 (above the button area).

        float scissorH = this.height - 100;
        // Only drawing inside y 55..height-45 reaches the screen.
        Render2D.pushScissor(graphics, 0, 55, this.width, scissorH); {
            super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        }
        Render2D.popScissor(graphics);

        // 3. Draw Scrollbar (Outside scissor)
        double maxScroll = Math.max(0, totalContentHeight - visibleHeight);
        if (maxScroll > 0) {
            int trackX = this.width - 10;
            int trackY = 55;
            int trackWidth = 4;
            int trackHeight = visibleHeight;

            // Track
            Render2D.roundedRect(graphics, trackX, trackY, trackWidth, trackHeight, 2, 0x40000000);

            // Thumb
            int thumbHeight = Math.max(25, (int) ((float) visibleHeight / totalContentHeight * visibleHeight));
            double scrollPercent = scrollAmount / maxScroll;
            int thumbY = trackY + (int) (scrollPercent * (visibleHeight - thumbHeight));

            boolean isHoveringThumb = mouseX >= trackX - 2 && mouseX <= trackX + trackWidth + 2 &&
                    mouseY >= thumbY && mouseY <= thumbY + thumbHeight;
            // The accent colour shows while dragging, a brighter translucent white on hover, and a
            // faint white otherwise.
            int thumbColor = isDraggingScrollbar ? Theme.ACCENT : (isHoveringThumb ? 0x4DFFFFFF : 0x21FFFFFF);
            Render2D.roundedRect(graphics, trackX, thumbY, trackWidth, thumbHeight, 2, thumbColor);
        }
    }

    /**
     * Left empty, so no blurred background is drawn behind this screen.
     */
    @Override
    protected void extractBlurredBackground(net.minecraft.client.gui.GuiGraphicsExtractor graphics) {
    }

    @Override
    public void onClose() {
        // Save the current HUD configuration as the "default" preset
        HudManager.INSTANCE.savePreset("default");

        // Returns to the screen that opened this one.
        this.minecraft.setScreenAndShow(parent);
    }
}
