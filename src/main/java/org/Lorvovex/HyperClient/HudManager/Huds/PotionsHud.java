/*
 * Lists the local player's effects that are both visible and icon-flagged, one 18-pixel row each:
 * sprite, translated name with level, remaining time, and a duration bar along the row's bottom.
 * render, getWidth, getHeight and shouldShowBackground each apply the same visible-and-showIcon
 * filter, so the rows drawn match the size reported. Rows start 2 pixels in from the top and left,
 * and getHeight adds 4 so the background encloses them. Without a player nothing is drawn and
 * fallback sizes are reported.
 */
package org.Lorvovex.HyperClient.HudManager.Huds;

import java.util.Collection;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;

import org.Lorvovex.HyperClient.HudManager.HudComponent;

public class PotionsHud extends HudComponent {

    private static final int ICON_SIZE = 12;
    private static final int SPACING = 4;
    /**
     * 12 + 4 + 2 = 18 pixels per row, shared by the row step, the bar position and getHeight.
     */
    private static final int ROW_HEIGHT = ICON_SIZE + SPACING + 2;
    private static final int BAR_HEIGHT = 1;
    private static final int BAR_GAP = 1;

    public PotionsHud() {
        super(Identifier.fromNamespaceAndPath("feather_legacy", "textures/gui/modcard/potions_icon.png"));
        this.id = "potions";
        this.name = "Potions";
        this.description = "Displays active potion effects with icons.";
    }

    @Override
    public void render(GuiGraphicsExtractor graphics, float tickDelta) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        // Copied into a list so the loop and the empty check below read one snapshot.
        Collection<MobEffectInstance> effects = player.getActiveEffects().stream()
                .filter(instance -> instance.isVisible() && instance.showIcon())
                .collect(Collectors.toList());

        // Draw background
        drawBackground(graphics, getWidth(), getHeight());

        // Start at y=2 to leave top padding inside the background
        int y = 2;
        Minecraft mc = Minecraft.getInstance();

        for (MobEffectInstance instance : effects) {
            Holder<MobEffect> effectHolder = instance.getEffect();
            MobEffect effect = effectHolder.value();
            Identifier effectSprite = Hud.getMobEffectSprite(effectHolder);

            // Draw effect icon on the left (x=2 matches left edge padding in background)
            graphics.blitSprite(
                    RenderPipelines.GUI_TEXTURED,
                    effectSprite,
                    2,
                    y,
                    ICON_SIZE,
                    ICON_SIZE
            );

            String name = Component.translatable(effect.getDescriptionId()).getString();
            // The amplifier is zero-based, so 0 means level one and shows no number; amplifier 1
            // displays "2".
            int amplifier = instance.getAmplifier() + 1;
            String durationStr;

            if (instance.isInfiniteDuration()) {
                durationStr = "**:**";
            } else {
                // Duration is in ticks at 20 per second: 1800 ticks give 90 seconds, shown as
                // "1:30".
                int totalSeconds = instance.getDuration() / 20;
                durationStr = String.format("%d:%02d", totalSeconds / 60, totalSeconds % 60);
            }

            String line = name + (amplifier > 1 ? " " + amplifier : "") + " (" + durationStr + ")";

            // Text x offset = left padding(2) + ICON_SIZE(12) + SPACING(4) = 18
            // Text y vertical center in the row
            graphics.text(
                    mc.font,
                    line,
                    2 + ICON_SIZE + SPACING,
                    y + (ICON_SIZE / 2) - (mc.font.lineHeight / 2),
                    getActiveColor(),
                    false
            );

            // Duration bar drawn along the bottom of each row
            int barY = y + ROW_HEIGHT - BAR_HEIGHT - BAR_GAP;
            // The bar's track spans the panel inside its 2 px padding on each side, and the
            // coloured part is laid over it.
            int barWidth = getWidth() - 4;
            graphics.fill(2, barY, 2 + barWidth, barY + BAR_HEIGHT, 0x55000000);

            if (!instance.isInfiniteDuration()) {
                // The denominator is at least 6000 ticks, so any effect with 6000 or more ticks
                // left shows a full bar; 1800 ticks give 1800 / 6000 = 0.3 of barWidth, and at
                // least 1 pixel stays filled.
                int maxDuration = Math.max(instance.getDuration(), 6000);
                float fraction = Math.min(1.0F, instance.getDuration() / (float) maxDuration);
                int fillWidth = Math.max(1, (int)(barWidth * fraction));
                int barColor = getDurationColor(fraction);
                graphics.fill(2, barY, 2 + fillWidth, barY + BAR_HEIGHT, barColor);
            } else {
                // Infinite effects get a full-width bar in a fixed colour instead of a fraction.
                graphics.fill(2, barY, 2 + barWidth, barY + BAR_HEIGHT, 0xFF5555FF);
            }

            y += ROW_HEIGHT;
        }

        if (effects.isEmpty()) {
            graphics.text(mc.font, "No active effects", 2, 2, 0xFFAAAAAA, false);
        }
    }

    // Green -> yellow -> red as effect runs out
    private int getDurationColor(float fraction) {
        // Above half, red rises from 0 to 255 as time falls, e.g. 0.75 gives (127, 255, 85); at or
        // below half, green falls, e.g. 0.25 gives (255, 127, 51).
        if (fraction > 0.5f) {
            float t = (fraction - 0.5f) * 2.0f;
            int r = (int)(255 * (1.0f - t));
            int g = 255;
            return ARGB.color(255, r, g, 85);
        } else {
            float t = fraction * 2.0f;
            int r = 255;
            int g = (int)(255 * t);
            return ARGB.color(255, r, g, 51);
        }
    }

    @Override
    protected boolean shouldShowBackground() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return false;
        // The background is only wanted while at least one effect passes the row filter.
        return mc.player.getActiveEffects().stream().anyMatch(i -> i.isVisible() && i.showIcon());
    }

    @Override
    public int getWidth() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return 80;
        return player.getActiveEffects().stream()
                .filter(i -> i.isVisible() && i.showIcon())
                .mapToInt(i -> {
                    String name = Component.translatable(i.getEffect().value().getDescriptionId()).getString();
                    // Reserves room for the name plus a " VIII (00:00)" sample suffix, then adds
                    // 12 + 4 + 4 = 20 for icon, spacing and side padding; the widest effect sets
                    // the width, 80 when none qualify.
                    return Minecraft.getInstance().font.width(name + " VIII (00:00)") + ICON_SIZE + SPACING + 4;
                }).max().orElse(80);
    }

    @Override
    public int getHeight() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return ROW_HEIGHT;
        long count = player.getActiveEffects().stream().filter(i -> i.isVisible() && i.showIcon()).count();
        // +4 for top+bottom padding so background encloses content
        return (int) (Math.max(1, count) * ROW_HEIGHT) + 4;
    }
}
