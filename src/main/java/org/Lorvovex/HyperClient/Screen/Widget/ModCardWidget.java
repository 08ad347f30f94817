/*
 * Renders one mod as a rounded card with its name, a centred icon, a round settings button in the
 * lower left and a DarkToggleSwitch in the lower right, and routes clicks among these parts. The
 * card owns the toggle: it positions it, draws it inside its own scaled matrix, and forwards
 * clicks and releases to it. The toggle's callback writes the new state to HudManager under the
 * mod's id. Settings clicks hand the ModEntry to onOpenSettings, while other left clicks only
 * drive the card's press squish.
 */
package org.Lorvovex.HyperClient.Screen.Widget;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.Lorvovex.HyperClient.HudManager.HudManager;
import org.Lorvovex.HyperClient.ui.render.Fonts;
import org.Lorvovex.HyperClient.ui.render.Render2D;
import org.Lorvovex.HyperClient.ui.render.Theme;

public class ModCardWidget extends AbstractWidget {
    private static final Identifier SETTINGS_ICON =
            Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/settings_icon.png");

    private final ModEntry mod;
    private final DarkToggleSwitch toggleSwitch;
    private final Consumer<ModEntry> onOpenSettings;

    private float hoverProgress = 0.0f;
    private float clickProgress = 0.0f;
    private boolean isPressed = false;

    public ModCardWidget(int x, int y, int width, int height, ModEntry mod, Consumer<ModEntry> onOpenSettings) {
        super(x, y, width, height, mod.name());
        this.mod = mod;
        this.onOpenSettings = onOpenSettings;

        // The toggle sits 46 px from the right edge and 22 px from the bottom; updatePosition
        // repeats these offsets.
        this.toggleSwitch = new DarkToggleSwitch(
                x + width - 46, y + height - 22,
                40, 16,
                Component.empty(),
                mod.enabled(), false,
                btn -> HudManager.INSTANCE.setEnabled(mod.id(), ((DarkToggleSwitch) btn).isEnabled())
        );
    }

    /**
     * The toggle keeps its own coordinates, so moving the card with setX/setY alone would leave it
     * behind; this moves both together.
     */
    public void updatePosition(int x, int y) {
        this.setX(x);
        this.setY(y);
        toggleSwitch.setX(x + this.width - 46);
        toggleSwitch.setY(y + this.height - 22);
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTicks) {
        if (!this.isHovered()) {
            this.isPressed = false;
        }

        boolean isHovered = this.isHovered();

        this.hoverProgress = (isHovered && this.active)
                ? Math.min(1.0f, this.hoverProgress + 0.1f)
                : Math.max(0.0f, this.hoverProgress - 0.1f);

        // The card's press ramps faster than the switch's, reaching full in 4 frames at 0.25, and
        // shrinks the card to 0.96 at most.
        this.clickProgress = (this.isPressed && this.active)
                ? Math.min(1.0f, this.clickProgress + 0.25f)
                : Math.max(0.0f, this.clickProgress - 0.15f);

        int x = this.getX();
        int y = this.getY();
        int w = this.width;
        int h = this.height;

        graphics.pose().pushMatrix();

        // Snap squish around the card center when pressed.
        float transformCenterX = x + w / 2.0f;
        float transformCenterY = y + h / 2.0f;
        float scale = 1.0f - this.clickProgress * 0.04f;

        graphics.pose().translate(transformCenterX, transformCenterY);
        graphics.pose().scale(scale, scale);
        graphics.pose().translate(-transformCenterX, -transformCenterY);

        int bgColor = Theme.lerp(0x99000000, 0xB3050508, this.hoverProgress);
        int strokeColor = Theme.lerp(0x21FFFFFF, 0x4DFFFFFF, this.hoverProgress);

        Render2D.roundedRect(graphics, x, y, w, h, 9.0f, bgColor);
        Render2D.roundedRectOutline(graphics, x, y, w, h, 9.0f, strokeColor);

        int sx = x + 6;
        // Settings button: a 16 px square at x + 6, 22 px above the bottom edge, matching the hit
        // test in mouseClicked; a corner radius of half its size makes it a circle.
        int sy = y + h - 22;
        int sbSize = 16;
        float circleRadius = sbSize / 2.0f;
        // Bounds are inclusive at both ends, the same test mouseClicked uses.
        boolean settingsHovered = mouseX >= sx && mouseX <= sx + sbSize && mouseY >= sy && mouseY <= sy + sbSize;

        Render2D.roundedRect(graphics, sx, sy, sbSize, sbSize, circleRadius, settingsHovered ? 0xB3141418 : 0x990A0A0C);
        Render2D.roundedRectOutline(graphics, sx, sy, sbSize, sbSize, circleRadius, settingsHovered ? 0x4DFFFFFF : 0x21FFFFFF);
        // The 10 px icon, inset by 3 px, sits centred in the 16 px button.
        graphics.blit(RenderPipelines.GUI_TEXTURED, SETTINGS_ICON, sx + 3, sy + 3, 0.0f, 0.0f, 10, 10, 10, 10);

        Fonts.drawText(graphics, mod.name().getString(), x + 8, y + 8, 7.5f, 0xFFF5F5F7, Fonts.MEDIUM);

        int iconSize = 32;
        if (mod.getIcon() != null) {
            // Centred and raised 4 px: a 100 by 90 card at (0, 0) puts the icon's corner at (34,
            // 25).
            graphics.blit(RenderPipelines.GUI_TEXTURED, mod.getIcon(), x + w / 2 - iconSize / 2, y + h / 2 - iconSize / 2 - 4, 0.0f, 0.0f, iconSize, iconSize, iconSize, iconSize);
        }

        // Drawn before popMatrix so the switch shrinks together with the card.
        toggleSwitch.extractRenderState(graphics, mouseX, mouseY, clickProgress);

        graphics.pose().popMatrix();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (!this.active || !this.visible) {
            return false;
        }

        double mx = event.x();
        double my = event.y();
        if (!this.isMouseOver(mx, my)) {
            return false;
        }

        int sx = this.getX() + 6;
        int sy = this.getY() + this.height - 22;
        int sbSize = 16;
        // Checked first, for any mouse button; without a settingsProvider or a callback, the click
        // falls through to the toggle and card checks.
        if (mx >= sx && mx <= sx + sbSize && my >= sy && my <= sy + sbSize) {
            if (mod.settingsProvider() != null && onOpenSettings != null) {
                onOpenSettings.accept(mod);
                return true;
            }
        }

        // Clicks inside the toggle's bounds go to it, and it flips state only on the left button.
        if (toggleSwitch.isMouseOver(mx, my)) {
            return toggleSwitch.mouseClicked(event, doubleClick);
        }

        // A left click elsewhere on the card is consumed and starts the press squish.
        if (event.button() == 0) {
            this.isPressed = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        // The release is also passed to the toggle while the card is visible, so the toggle's
        // press state clears even if the release lands elsewhere.
        this.isPressed = false;
        if (this.visible) {
            toggleSwitch.mouseReleased(event);
        }
        return super.mouseReleased(event);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }

    public ModEntry getMod() {
        return mod;
    }

    public DarkToggleSwitch getToggleSwitch() {
        return toggleSwitch;
    }
}
